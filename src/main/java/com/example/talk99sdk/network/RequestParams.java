/*
 * Bundle of settings for one NoHttpRequest call: target URL, method, parameters, cookies, redirect
 * and cache behaviour, timeout, body, encoding, and the NoHttpResponse that receives the result.
 * Only the URL and response come from the constructor; the other fields keep their defaults here
 * and are read through getters. The parameter list and map are returned live, so callers add
 * entries to them directly.
 */
package com.example.talk99sdk.network;

import com.example.talk99sdk.item.ParameterValuePair;
import com.yolanda.nohttp.RedirectHandler;
import com.yolanda.nohttp.rest.CacheMode;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NoHttpRequest 的请求参数
 */
public class RequestParams {

    public enum RequestMethod {
        GET, POST
    }

    private String requestUrl;
    /**
     * Requests default to POST.
     */
    private RequestMethod requestMethod = RequestMethod.POST;
    private List<ParameterValuePair> parameters = new ArrayList<>();
    /**
     * Name-keyed parameters; UploadFileThread puts the local file path here under filePath.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Starts null, so callers must check it before iterating.
     */
    private List<HttpCookie> headers;
    private RedirectHandler redirectHandler;
    private String accept;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    /**
     * Default connect timeout value handed to the request.
     */
    private int connectTimeout = 10000;
    private String requestBodyForJson;
    private String contentType;
    private String requestEncoding = "UTF-8";
    private NoHttpResponse response;

    public RequestParams(String requestUrl, NoHttpResponse response) {
        this.requestUrl = requestUrl;
        this.response = response;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public List<ParameterValuePair> getParameters() {
        return parameters;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public List<HttpCookie> getHeaders() {
        return headers;
    }

    public RedirectHandler getRedirectHandler() {
        return redirectHandler;
    }

    public String getAccept() {
        return accept;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getRequestBodyForJson() {
        return requestBodyForJson;
    }

    public String getContentType() {
        return contentType;
    }

    public String getRequestEncoding() {
        return requestEncoding;
    }

    public NoHttpResponse getResponse() {
        return response;
    }
}
