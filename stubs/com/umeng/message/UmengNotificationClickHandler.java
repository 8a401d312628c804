// Stand-in for Umeng push: what the app does when a delivered notification is clicked.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotificationClickHandler {
    public abstract void dealWithCustomAction(Context context, UMessage msg);
}
