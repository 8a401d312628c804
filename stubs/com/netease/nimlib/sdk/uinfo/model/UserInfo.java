// Stand-in for the NetEase NIM SDK: a user as the IM shows it.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
}
