/*
 * Requests update data for the token's user from the registration and login service and delivers a
 * CheckUpDataBean result through the callback asynchronously.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CheckUpDataBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CheckUpDataApiHelper extends BaseApiHelper {

    public void checkUpData(String token, ListenCallback<CheckUpDataBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        Call<BaseHttpResultModel<CheckUpDataBean>> call = DreamHttp.regsiterAndLoginService.checkUpdata(urlParames);
        // addCall comes before enqueue, so the call is already registered with the base helper
        // when the request starts.
        addCall(call);
        call.enqueue(listenCallback);
    }

}
