/*
 * Stand-in for NoHttp's request queue (see NoHttp.java in the parent folder): OkHttp runs the requests, the listener
 * hears onStart, onSucceed (status below 400) or onFailed, and onFinish on the main thread.
 */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class RequestQueue {
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Call, Object> calls = new ConcurrentHashMap<>();

    public RequestQueue(OkHttpClient client) {
        this.client = client;
    }

    public void add(final int what, Request request, final OnResponseListener listener) {
        OkHttpClient sender = request.getConnectTimeout() > 0
                ? client.newBuilder().connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS).build() : client;
        final Call call = sender.newCall(request.build());
        calls.put(call, request.getCancelSign() != null ? request.getCancelSign() : call);
        main.post(() -> listener.onStart(what));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, what, listener, new Response(-1, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                deliver(call, what, listener, new Response(response.code(), response.body().string(), null));
            }
        });
    }

    private void deliver(Call call, int what, OnResponseListener listener, Response response) {
        calls.remove(call);
        if (call.isCanceled()) {
            return;
        }
        main.post(() -> {
            if (response.responseCode() >= 200 && response.responseCode() < 400) {
                listener.onSucceed(what, response);
            } else {
                listener.onFailed(what, response);
            }
            listener.onFinish(what);
        });
    }

    public void cancelBySign(Object sign) {
        for (Map.Entry<Call, Object> e : calls.entrySet()) {
            if (e.getValue().equals(sign)) {
                e.getKey().cancel();
            }
        }
    }

    public void cancelAll() {
        for (Call call : calls.keySet()) {
            call.cancel();
        }
    }
}
