// Stand-in for the NetEase NIM SDK: the notification settings the app sets at init.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public String notificationSound;
}
