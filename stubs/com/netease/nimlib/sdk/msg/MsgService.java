// Stand-in for the NetEase NIM SDK's messages: no message ever arrives.
package com.netease.nimlib.sdk.msg;

public class MsgService {
    /**
     * Always 0 in this stub, unlike the NIM SDK, which counts unread messages.
     */
    public int getTotalUnreadCount() {
        return 0;
    }
}
