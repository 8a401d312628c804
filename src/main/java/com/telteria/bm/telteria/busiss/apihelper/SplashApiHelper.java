/*
 * Fetches splash data through regsiterAndLoginService.startad with the token and returns a
 * SplashBean wrapped in BaseHttpResultModel to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.SplashBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SplashApiHelper extends BaseApiHelper {
    public void startSplash(String token, ListenCallback<SplashBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        Call<BaseHttpResultModel<SplashBean>> call = DreamHttp.regsiterAndLoginService.startad(params);
        addCall(call);
        // Registered with addCall before enqueue, the call runs asynchronously, and the callback
        // gets the result or the failure.
        call.enqueue(listenCallback);
    }
}
