/* Stand-in for NoHttp's response listener (see NoHttp.java in the parent folder); called on the main thread. */
package com.yolanda.nohttp.rest;

public interface OnResponseListener {
    void onStart(int what);

    void onSucceed(int what, Response response);

    void onFailed(int what, Response response);

    void onFinish(int what);
}
