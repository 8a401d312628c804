// Stand-in for Umeng share's social sign-in: a platform answers with the user data a caller gave it
// (setPlatformAccount, e.g. a test), else the sign-in is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Gives {@code platform} a signed-in user (uid, openid, name, iconurl...); null takes it away. */
    public static void setPlatformAccount(SHARE_MEDIA platform, Map<String, String> data) {
        accounts.put(platform, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = accounts.get(platform);
        if (data == null) {
            listener.onCancel(platform, 0);
        } else {
            listener.onComplete(platform, 0, new HashMap<>(data));
        }
    }
}
