/*
 * Logs a user in with mobile and code through regsiterAndLoginService.userLogin. A
 * RegisterInfoBean wrapped in BaseHttpResultModel comes back to the callback.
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

public class LoginApiHelper extends BaseApiHelper {
    public void usetLogin(String type,String mobile, String code,String devic,ListenCallback<RegisterInfoBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("code", code);
        // The parameter devic is sent under the key device. The other keys match their parameter
        // names.
        params.put("device", devic);
        Call<BaseHttpResultModel<RegisterInfoBean>> call = DreamHttp.regsiterAndLoginService.userLogin(params);
        // The call is passed to addCall before enqueue, so the base helper has it for the whole
        // time the request runs.
        addCall(call);
        call.enqueue(listenCallback);
    }
}
