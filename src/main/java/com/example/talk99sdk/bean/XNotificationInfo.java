/*
 * Notification data: sender name and text as public fields, unread count exposed only through a
 * getter.
 */
package com.example.talk99sdk.bean;

public class XNotificationInfo {
    public String userName;
    public String userMsg;
    private int userMsgCount;

    public int getUserMsgCount() {
        return userMsgCount;
    }
}
