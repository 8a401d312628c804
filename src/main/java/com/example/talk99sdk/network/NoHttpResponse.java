/*
 * Callback pair that reports a finished NoHttp response as a success or as a failure with a code.
 */
package com.example.talk99sdk.network;

import com.yolanda.nohttp.rest.Response;

public interface NoHttpResponse {

    void onSucceed(Response response);

    void onFailed(int responseCode, Response response);
}
