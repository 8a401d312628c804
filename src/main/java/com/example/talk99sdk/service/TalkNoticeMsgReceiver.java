/*
 * Base receiver for the chat notice broadcast: a subclass overrides onNoticeMsg to get the text
 * from the notice_msg extra, and a missing or empty extra arrives as an empty string.
 */
package com.example.talk99sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class TalkNoticeMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String noticeMsg = intent.getStringExtra("notice_msg");
        onNoticeMsg(TextUtils.isEmpty(noticeMsg) ? "" : noticeMsg);
    }

    public void onNoticeMsg(String msg) {
        //默认空方法
    }
}
