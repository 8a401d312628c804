/*
 * Sends the token to regsiterAndLoginService.logout and reports the outcome to an untyped
 * callback, because no response bean is declared.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LogoutApiHelper extends BaseApiHelper {
    public void logout(String token, ListenCallback listenCallback){
        Map<String, Object> params = new HashMap<>();
        // The token is the only value in this request.
        params.put("token", token);
        Call call = DreamHttp.regsiterAndLoginService.logout(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
