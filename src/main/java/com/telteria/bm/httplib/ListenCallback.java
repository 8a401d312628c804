/*
 * Adapts Retrofit callbacks for responses wrapped in BaseHttpResultModel into two hooks,
 * onSuccess(data) and onFailure(InvokedError). A call counts as a success only when the HTTP
 * status is successful, the code is "1" or "2", and data is non-null. In that case the message is
 * shown as a toast, and onIntercepted may stop further handling. If it does not, onSuccess and
 * then onSuccessResponseBody run, in that order. Every other outcome ends in exactly one onFailure
 * call, except for canceled calls.
 */
package com.telteria.bm.httplib;

import android.text.TextUtils;
import android.util.Log;

import com.telteria.bm.utillib.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ListenCallback<T> implements
        Callback<BaseHttpResultModel<T>> {

    @Override
    public void onResponse(Call<BaseHttpResultModel<T>> call,
                           Response<BaseHttpResultModel<T>> response) {
        // Any exception inside this block becomes a TYPE_ERROR_GSON failure. This covers a null
        // body, which throws on getCode(), and exceptions thrown by a subclass's onSuccess.
        try {
            Log.e("sjl", response + "");
            if (response.isSuccessful()) {
                // The code is compared as a string, so "1" and "2" pass but a value such as "01"
                // goes to the failure branch.
                if (!TextUtils.isEmpty(response.body().getCode())
                        && (response.body().getCode().equals("1") || response.body()
                        .getCode().equals("2"))) {
                    if (response.body().getData() != null) {
                        ToastUtils.showToast(response.body().getMsg());
                        // If this returns true, neither onSuccess nor onSuccessResponseBody runs,
                        // although the toast has already been shown.
                        if (onIntercepted(response.body().getData())) {
                            return;
                        }
                        onSuccess(response.body().getData());

                        //子类覆写方法，拿到body提取非data外的字段
                        onSuccessResponseBody(response.body());
                    } else {
                        if (!TextUtils.isEmpty(response.body().getMsg())) {
                            ToastUtils.showToast("服务器错误");
                        }
                        onFailure(new InvokedError(InvokedError.TYPE_ERROR_GSON));
                    }
                } else {
                    // Code不为成功
                    ToastUtils.showToast(response.body().getMsg());
                    // Codes other than "1" and "2" keep the server message inside the error, so
                    // subclasses can display it.
                    onFailure(new InvokedError(InvokedError.TYPE_ERROR_GSON, response.body().getMsg()));
                }
            } else {
                // A non-2xx HTTP status is reported as a network error, and the body is not read.
                onFailure(new InvokedError(InvokedError.TYPE_ERROR_NET));
            }
        } catch (Exception e) {
            onFailure(new InvokedError(InvokedError.TYPE_ERROR_GSON));
        }
    }

    @Override
    public void onFailure(Call<BaseHttpResultModel<T>> call, Throwable t) {
        // 取消的请求（界面已销毁）不再回调
        if (!call.isCanceled()) {
            // Every transport failure maps to TYPE_ERROR_NET. The Throwable is dropped, so
            // subclasses cannot tell a timeout from any other failure.
            onFailure(new InvokedError(InvokedError.TYPE_ERROR_NET));
        }
    }

    /**
     * 数据拦截钩子，默认返回false
     */
    public boolean onIntercepted(T data) {
        return false;
    }

    /**
     * 请求成功且服务器返回正确结果意味着
     * code码等于1或2时调用
     */
    public abstract void onSuccess(T data);

    /**
     * 拿到服务器返回的body提取非data外的字段
     * @param body
     */
    public void onSuccessResponseBody(BaseHttpResultModel<T> body){

    }
    /**
     * 请求失败
     */
    public abstract void onFailure(InvokedError error);

}
