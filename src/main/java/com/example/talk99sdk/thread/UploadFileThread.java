/*
 * Background task that uploads one local file to the host stored in SystemProperty under
 * user_upload and reports the reply text to an UploadListener. Success passes response.get() to
 * onSuccess. Failure also calls onSuccess, with null, so listeners tell the two cases apart by
 * checking for null.
 */
package com.example.talk99sdk.thread;

import android.content.Context;

import com.example.talk99sdk.base.BgThread;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.listener.UploadListener;
import com.example.talk99sdk.network.NoHttpRequest;
import com.example.talk99sdk.network.NoHttpResponse;
import com.example.talk99sdk.network.RequestParams;
import com.yolanda.nohttp.rest.Response;

/**
 * 上传文件到初始化返回的上传域名（字段 file），在主线程回调上传结果（文件地址），失败时为 null
 */
public class UploadFileThread extends BgThread {
    private String filePath;
    private UploadListener listener;

    public UploadFileThread(Context context, String filePath, int type, boolean isZip, UploadListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void doTask() {
        // The host is read from SystemProperty when doTask runs, so it must already be stored by
        // then.
        RequestParams params = new RequestParams("https://" + SystemProperty.getProperty("user_upload", "") + "/upload",
                new NoHttpResponse() {
                    @Override
                    public void onSucceed(Response response) {
                        listener.onSuccess(response.get());
                    }

                    @Override
                    public void onFailed(int responseCode, Response response) {
                        listener.onSuccess(null);
                    }
                });
        params.getParams().put("filePath", filePath);
        NoHttpRequest.getInstance().requestUploadFile(params);
    }
}
