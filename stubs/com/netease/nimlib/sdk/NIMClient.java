// Stand-in for the NetEase NIM SDK (IM cloud and sign-in): holds the services the app asks for; nothing goes out.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** Starts afresh, logged in as {@code loginInfo} (null: nobody). */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        services.put(AuthService.class, new AuthService(loginInfo));
        services.put(MsgService.class, new MsgService());
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }
}
