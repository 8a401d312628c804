/*
 * Queries push status through regsiterAndLoginService.pushStatus using only the token. A
 * PushStatusBean wrapped in BaseHttpResultModel comes back to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.PushStatusBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PushStatusApiHelper extends BaseApiHelper {
    public void pushStatus(String token, ListenCallback<PushStatusBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // The typed Call ties the response to PushStatusBean, so the callback's type must match.
        Call<BaseHttpResultModel<PushStatusBean>> call = DreamHttp.regsiterAndLoginService.pushStatus(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
