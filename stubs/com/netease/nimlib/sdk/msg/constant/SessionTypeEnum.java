// Stand-in for the NetEase NIM SDK: the kind of a chat session (no session is ever opened).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
}
