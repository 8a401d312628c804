// Stand-in for the NetEase NIM SDK's sign-in: every login succeeds and is kept, so a test can see who logged in.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {
    private LoginInfo loginInfo;

    public AuthService(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        loginInfo = info;
        return new AbortableFuture<>(info);
    }

    /** Who is logged in (null: nobody). */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }
}
