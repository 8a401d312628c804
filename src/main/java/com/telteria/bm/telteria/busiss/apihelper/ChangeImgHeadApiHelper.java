/*
 * Sends a new avatar value for the user identified by the token, through the registration and
 * login service, and reports the outcome to the given callback asynchronously.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ChangeImgHeadApiHelper extends BaseApiHelper {

    public void changeImgHead(String token, String avatar, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        urlParames.put("avatar", avatar);
        // Raw Call and raw ListenCallback, so no response type is checked at compile time here.
        Call call = DreamHttp.regsiterAndLoginService.changeImgHead(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
