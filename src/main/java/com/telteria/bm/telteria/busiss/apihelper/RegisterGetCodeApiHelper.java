/*
 * Requests a verification code for a mobile number through regsiterAndLoginService.getCode and
 * reports the reply to an untyped callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RegisterGetCodeApiHelper extends BaseApiHelper {
    public void getCodeInfo(String mobile, String type,String outh,ListenCallback listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        // The parameter outh is sent under the key oauth.
        params.put("oauth", outh);
        Call call = DreamHttp.regsiterAndLoginService.getCode(params);
        addCall(call);
        // enqueue returns at once, and the callback receives the result later.
        call.enqueue(listenCallback);
    }
}
