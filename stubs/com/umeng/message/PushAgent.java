// Stand-in for Umeng push: registers with a device token made on this machine and keeps the notification click
// handler, so that a delivered notification can be clicked (getNotificationClickHandler().dealWithCustomAction).
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();
    private static final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private UmengNotificationClickHandler clickHandler;

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
