/*
 * Pages through target countries of the given type through regsiterAndLoginService.targetCountry.
 * A TargetCountryBean page, wrapped in BaseHttpResultModel, comes back to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.TargetCountryBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class TargetCountryApiHelper extends BaseApiHelper {
    public void targetCountry(String token,String type, int offset,int pagesize,ListenCallback<TargetCountryBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        // The token is put in last here, but HashMap ignores insertion order, so the request
        // carries the same four keys either way.
        params.put("token", token);
        Call<BaseHttpResultModel<TargetCountryBean>> call = DreamHttp.regsiterAndLoginService.targetCountry(params);
        addCall(call);
        // enqueue runs the request in the background, and the callback receives the outcome.
        call.enqueue(listenCallback);
    }
}
