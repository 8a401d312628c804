/*
 * Updates one field of the user's profile: type and value are sent to the changeProfile endpoint
 * of the login service.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class EditPersonalProfileApiHelper extends BaseApiHelper {
    /**
     * A single request carries one type and value pair, so changing several fields needs several
     * calls.
     */
    public void editPersonalProfile(String token, String type, String value, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        urlParames.put("type", type);
        urlParames.put("value", value);
        Call call = DreamHttp.regsiterAndLoginService.changeProfile(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
