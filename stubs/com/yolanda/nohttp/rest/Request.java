/* Stand-in for NoHttp's string request (see NoHttp.java in the parent folder): collects the request, OkHttp sends it. */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RedirectHandler;
import com.yolanda.nohttp.RequestMethod;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Request {
    private final String url;
    private final RequestMethod method;
    private final List<Object[]> params = new ArrayList<>();
    private final List<HttpCookie> cookies = new ArrayList<>();
    private Object cancelSign;
    private String accept;
    private int connectTimeout;
    private String jsonBody;
    private String contentType;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new Object[]{key, value});
    }

    public void add(String key, FileBinary value) {
        params.add(new Object[]{key, value});
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public void addHeader(HttpCookie cookie) {
        cookies.add(cookie);
    }

    /**
     * This stub drops the handler, unlike NoHttp, which hands redirects to it.
     */
    public void setRedirectHandler(RedirectHandler handler) {
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    /**
     * This stub ignores the cache mode, so nothing is cached or read from cache, unlike NoHttp.
     */
    public void setCacheMode(CacheMode mode) {
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setDefineRequestBodyForJson(String json) {
        jsonBody = json;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * This stub ignores the encoding; OkHttp's form builder always encodes as UTF-8.
     */
    public void setParamsEncoding(String encoding) {
    }

    okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (HttpCookie cookie : cookies) {
            builder.addHeader("Cookie", cookie.getName() + "=" + cookie.getValue());
        }
        if (accept != null) {
            builder.header("Accept", accept);
        }
        if (method == RequestMethod.GET) {
            HttpUrl.Builder get = HttpUrl.parse(url).newBuilder();
            for (Object[] p : params) {
                get.addQueryParameter((String) p[0], String.valueOf(p[1]));
            }
            return builder.url(get.build()).build();
        }
        return builder.url(url).post(body()).build();
    }

    private RequestBody body() {
        if (jsonBody != null) {
            return RequestBody.create(MediaType.parse(contentType != null ? contentType : "application/json"), jsonBody);
        }
        boolean multipart = false;
        for (Object[] p : params) {
            multipart |= p[1] instanceof FileBinary;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params) {
                form.add((String) p[0], (String) p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : params) {
            if (p[1] instanceof FileBinary) {
                FileBinary file = (FileBinary) p[1];
                parts.addFormDataPart((String) p[0], file.getFile().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getFile()));
            } else {
                parts.addFormDataPart((String) p[0], (String) p[1]);
            }
        }
        return parts.build();
    }
}
