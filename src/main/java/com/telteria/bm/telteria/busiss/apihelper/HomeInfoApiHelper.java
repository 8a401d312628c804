/*
 * Loads the home screen data for the given token and delivers a HomeInfoBean to the callback
 * asynchronously.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.HomeInfoBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class HomeInfoApiHelper extends BaseApiHelper {
    /**
     * key is sent under the name token; the typed Call matches the ListenCallback HomeInfoBean
     * type.
     */
    public void getHomeIfo(String key, ListenCallback<HomeInfoBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", key);
        Call<BaseHttpResultModel<HomeInfoBean>> call = DreamHttp.homeIfoService.getHomeInfo(urlParames);
        // Registered through addCall before enqueue, like the other helpers here.
        addCall(call);
        call.enqueue(listenCallback);
    }
}
