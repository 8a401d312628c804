// Stand-in for the NetEase NIM SDK: the pending answer of a request, given on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class AbortableFuture<T> {
    private final T result;

    public AbortableFuture(T result) {
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
