/*
 * Single callback that receives an upload's result object, which may be null.
 */
package com.example.talk99sdk.listener;

public interface UploadListener {
  void onSuccess(Object result);
}
