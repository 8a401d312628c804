/*
 * Completes registration by sending mobile, code, type, pw and devic to
 * regsiterAndLoginService.userRegister. A RegisterInfoBean, the same bean the login request
 * returns, comes back to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.RegisterInfoBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RegisterOkApiHelper extends BaseApiHelper {
    public void registerOk(String mobile, String code,String type,String pw,String devic,ListenCallback<RegisterInfoBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("type", type);
        // pw goes into the map exactly as the caller supplies it. This method does not hash or
        // trim it.
        params.put("pw", pw);
        // devic is sent under the key device, the same key the login request uses.
        params.put("device", devic);
        Call<BaseHttpResultModel<RegisterInfoBean>> call = DreamHttp.regsiterAndLoginService.userRegister(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
