/*
 * Resets a forgotten password using a mobile number, a verification code and the new password
 * entered twice.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FindPassApiHelper extends BaseApiHelper {
    /**
     * No token is sent, unlike the other helpers here; the user is identified by type, mobile and
     * code alone.
     */
    public void findPass(String type, String mobile, String code, String newPw, String reNewPw, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("type", type);
        urlParames.put("mobile", mobile);
        urlParames.put("code", code);
        urlParames.put("newpw", newPw);
        // newPw and reNewPw are not compared locally, and both are sent as given.
        urlParames.put("renewpw", reNewPw);
        Call call = DreamHttp.regsiterAndLoginService.findPass(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
