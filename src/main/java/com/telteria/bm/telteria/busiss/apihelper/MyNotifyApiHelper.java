/*
 * Pages through push notifications through regsiterAndLoginService.myPush, using the token with
 * offset and pagesize. A MyPushBean page comes back to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.MyPushBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MyNotifyApiHelper extends BaseApiHelper {
    public void myNotify(String token, int offset, int pagesize,ListenCallback<MyPushBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        // No uid key is sent, so the token is the only user-related value in this request.
        params.put("token", token);
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        Call<BaseHttpResultModel<MyPushBean>> call = DreamHttp.regsiterAndLoginService.myPush(params);
        addCall(call);
        // enqueue starts the request in the background, and the callback receives either the
        // parsed result or the failure.
        call.enqueue(listenCallback);
    }
}
