/*
 * Receives a request's result text, or the failed call with its IOException.
 */
package com.example.talk99sdk.internet;

import java.io.IOException;

import okhttp3.Call;

public interface NetworkRequestListener {
    void onSuccess(String result);
    void onFailure(Call call, IOException e);
}
