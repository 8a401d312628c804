/*
 * Callback pair that reports an asynchronous operation's success message or its error text.
 */
package com.example.talk99sdk.listener;

public interface InitCallBack {
     void onSuccess(String message);
     void onFailed(String error);
}
