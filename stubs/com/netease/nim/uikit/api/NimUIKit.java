// Stand-in for NetEase NimUIKit (the IM chat screens): keeps the account the app hands it.
package com.netease.nim.uikit.api;

import android.content.Context;

public class NimUIKit {
    private static String account;

    public static void init(Context context) {
        account = null;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
