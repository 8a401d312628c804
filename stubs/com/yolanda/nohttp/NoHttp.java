/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp), which the Maven registry does not serve: only the members
 * the Talk99 SDK calls, handing the requests on to OkHttp.
 */
package com.yolanda.nohttp;

import android.app.Application;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import okhttp3.OkHttpClient;

public final class NoHttp {
    private static OkHttpClient client;

    private NoHttp() {
    }

    public static synchronized void initialize(Application application) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static RequestQueue newRequestQueue() {
        initialize(null);
        return new RequestQueue(client);
    }

    public static Request createStringRequest(String url, RequestMethod method) {
        return new Request(url, method);
    }
}
