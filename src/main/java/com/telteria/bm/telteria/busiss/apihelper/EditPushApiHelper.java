/*
 * Sends push notification settings for the token's user, with group and ask values, to the
 * registration and login service.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class EditPushApiHelper extends BaseApiHelper {

    /**
     * group and ask are passed through as strings without local validation; the raw callback
     * receives the outcome.
     */
    public void editPush(String token, String group, String ask, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        urlParames.put("group", group);
        urlParames.put("ask", ask);
        Call call = DreamHttp.regsiterAndLoginService.editPush(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
