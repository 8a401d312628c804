/*
 * Adapts an OkHttp Callback to NetworkRequestListener. Network errors go to onFailure. Any
 * response that arrives, whatever its status code, has its body read as text and passed to
 * onSuccess.
 */
package com.example.talk99sdk.internet;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp 回调转给 NetworkRequestListener（在 OkHttp 的线程里）
 */
public class OkHttpCallBack implements Callback {
    private NetworkRequestListener listener;

    public OkHttpCallBack(NetworkRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and closes it.
        listener.onSuccess(response.body().string());
    }
}
