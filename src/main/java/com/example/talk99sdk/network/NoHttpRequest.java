/*
 * Builds NoHttp string requests from a RequestParams object and queues them on one shared request
 * queue, then hands each outcome to the callback the caller placed in requestParams. requestString
 * turns GET parameters into an encoded query string and POST parameters into request parameters,
 * and copies headers and connection settings onto the request. requestUploadFile sends one file
 * under the field "file". The request being built is kept in a shared field, so the public methods
 * are synchronized. Each string request's cancel sign is its final URL, which is the value
 * cancelRequest expects.
 */
package com.example.talk99sdk.network;

import android.net.Uri;

import com.example.talk99sdk.item.MomentImage;
import com.example.talk99sdk.item.ParameterValuePair;
import com.example.talk99sdk.util.StringUtil;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.net.HttpCookie;
import java.util.List;

public class NoHttpRequest {

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static NoHttpRequest noHttpRequest;
    /**
     * Created once in the constructor and shared by every request and cancel call.
     */
    private RequestQueue requestQueue;
    /**
     * Overwritten by each request or upload call; the synchronized methods keep one call from
     * replacing it while another call is still setting it up.
     */
    private Request request;
    /**
     * For GET this ends up holding the URL with its query string, which is also used as the cancel
     * sign.
     */
    private String requestUrl;

    /**
     * The "what" code given to the queue and echoed back as the first argument of every listener
     * callback.
     */
    private static final int REQUEST_TYPE_STRING = 1;
    private static final int REQUEST_TYPE_JSON_OBJECT = 2;
    private static final int REQUEST_TYPE_JSON_ARRAY = 3;
    private static final int REQUEST_TYPE_IMAGE = 4;

    private static final int UPLOAD_MULTIPLY_FILE = 5;
    private static final int UPLOAD_SINGLE_FILE = 6;

    private NoHttpRequest() {
        requestQueue = NoHttp.newRequestQueue();
    }

    public static NoHttpRequest getInstance() {
        if (noHttpRequest == null) {
            noHttpRequest = new NoHttpRequest();
        }
        return noHttpRequest;
    }

    /**
     * Builds a string request from requestParams, applies headers and settings, and queues it; the
     * response arrives asynchronously through requestParams.getResponse().
     */
    public synchronized void requestString(final RequestParams requestParams) {
        List<ParameterValuePair> params = requestParams.getParameters();
        requestUrl = requestParams.getRequestUrl();
        switch (requestParams.getRequestMethod()) {
            case GET:
                // With no parameters, the URL is used unchanged and no "?" is added.
                if (params != null && params.size() > 0) {
                    StringUtil.echoLogs("GET HERE");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(requestUrl);
                    stringBuilder.append("?");
                    for (int i = 0; i < params.size(); i++) {
                        // The last pair gets no trailing "&": for a=1 and b="x y" the URL becomes
                        // url?a=1&b=x%20y. Keys are appended without encoding.
                        if (i == params.size() - 1) {
                            stringBuilder.append(params.get(i).getKey());
                            stringBuilder.append("=");
                            // String.valueOf turns a null value into the text "null" before
                            // encoding.
                            stringBuilder.append(Uri.encode(String.valueOf(params.get(i).getValue())));
                        } else {
                            stringBuilder.append(params.get(i).getKey());
                            stringBuilder.append("=");
                            stringBuilder.append(Uri.encode(String.valueOf(params.get(i).getValue())));
                            stringBuilder.append("&");
                        }
                    }
                    requestUrl = stringBuilder.toString();
                }
                StringUtil.echoLogs("GET HERE：URL=" + requestUrl);
                request = NoHttp.createStringRequest(requestUrl, RequestMethod.GET);
                // The sign includes the query string, so cancelRequest must be given exactly this
                // URL.
                request.setCancelSign(requestUrl);
                break;
            case POST:
                // The request must exist before the loop, because the parameters are added to it
                // directly.
                request = NoHttp.createStringRequest(requestUrl, RequestMethod.POST);
                if (params != null && params.size() > 0) {

                    for (int i = 0; i < params.size(); i++) {
                        //特殊处理Key为ids的value为List<MomentImage>类型的情况，需要转换为String
                        if (params.get(i).getKey().equals("ids")) {
                            List<MomentImage> list = (List<MomentImage>) params.get(i).getValue();
                            StringBuilder s = new StringBuilder();
                            for (int j = 0; j < list.size(); j++) {
                                // Server paths are joined with commas and no trailing comma: paths
                                // p1 and p2 give "p1,p2"; an empty list gives an empty string.
                                if (j == list.size() - 1) {
                                    s.append(list.get(j).getServerPath());
                                } else {
                                    s.append(list.get(j).getServerPath()).append(",");
                                }
                            }
                            request.add(params.get(i).getKey(), s.toString());
                            for (MomentImage mi : list)
                                StringUtil.echoLogs("POST::id is: " + mi.getServerPath());
                        } else {
                            StringUtil.echoLogs("POST::key=>value is: {" + params.get(i).getKey() + "=>" + params.get(i).getValue() + "}");
                            request.add(params.get(i).getKey(), String.valueOf(params.get(i).getValue()));
                        }
                    }
                }
                StringUtil.echoLogs("POST HERE:url=" + requestUrl);
                // The sign is the bare URL, so several POSTs to the same URL share one sign and
                // are cancelled together.
                request.setCancelSign(requestUrl);
                break;
        }

        // Each HttpCookie in the list is added to the request as a header.
        if (requestParams.getHeaders() != null) {
            List<HttpCookie> headers = requestParams.getHeaders();
            for (HttpCookie httpCookie : headers) {
                request.addHeader(httpCookie);
            }
        }

        // These settings are copied from requestParams onto every string request, for both GET and
        // POST.
        request.setRedirectHandler(requestParams.getRedirectHandler());
        request.setAccept(requestParams.getAccept());
        request.setCacheMode(requestParams.getCacheMode());
        request.setConnectTimeout(requestParams.getConnectTimeout());
        request.setDefineRequestBodyForJson(requestParams.getRequestBodyForJson());
        request.setContentType(requestParams.getContentType());
        request.setParamsEncoding(requestParams.getRequestEncoding());


        // The listener passes success and failure on only when a response callback is set;
        // otherwise the result is dropped after logging.
        requestQueue.add(REQUEST_TYPE_STRING, request, new OnResponseListener() {
            @Override
            public void onStart(int what) {
                StringUtil.echoLogs("request string has started.");
            }

            @Override
            public void onSucceed(int what, Response response) {
                if (requestParams.getResponse() != null) {
                    requestParams.getResponse().onSucceed(response);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (requestParams.getResponse() != null) {
                    // The first argument passed on is the queue's what code (REQUEST_TYPE_STRING),
                    // not an HTTP status.
                    requestParams.getResponse().onFailed(what, response);
                }
            }

            @Override
            public void onFinish(int what) {
                StringUtil.echoLogs("request string has finished.");
            }
        });
    }

    /**
     * Any method other than GET is sent as POST. Only the URL, the method and the file are taken
     * from requestParams here.
     */
    public synchronized void requestUploadFile(final RequestParams requestParams) {
        request = NoHttp.createStringRequest(requestParams.getRequestUrl(), requestParams.getRequestMethod() == RequestParams.RequestMethod.GET ? RequestMethod.GET : RequestMethod.POST);
        // The path comes from the "filePath" entry of getParams() and must be a String; if it is
        // missing, new File(null) throws NullPointerException.
        String filePath = (String) requestParams.getParams().get("filePath");
        File file = new File(filePath);
        FileBinary fileBinary = new FileBinary(file);
        request.add("file", fileBinary);
        requestQueue.add(UPLOAD_SINGLE_FILE, request, new OnResponseListener() {
            @Override
            public void onStart(int what) {
                StringUtil.echoLogs("upload image start");
            }

            @Override
            public void onSucceed(int what, Response response) {
                if (requestParams.getResponse() != null) {
                    requestParams.getResponse().onSucceed(response);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (requestParams.getResponse() != null) {
                    requestParams.getResponse().onFailed(what, response);
                }
            }

            @Override
            public void onFinish(int what) {
                StringUtil.echoLogs("upload image finish");
            }
        });


    }

    /**
     * The sign must match the URL set by requestString: for GET this is the full URL including the
     * query string.
     */
    public synchronized void cancelRequest(String cancelSign) {
        requestQueue.cancelBySign(cancelSign);
    }

    /**
     * Cancels everything in the shared queue, including uploads, which get no sign of their own.
     */
    public synchronized void cancelAll() {
        requestQueue.cancelAll();
    }
}
