/*
 * Pages through favourited immigration entries for uid through
 * regsiterAndLoginService.myFavimmigration and delivers a MyFavimmigrationBean page to the
 * callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.MyFavimmigrationBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MyFavimmigrationApiHelper extends BaseApiHelper {
    public void myFavimmigration( int offset, int pagesize,String uid,ListenCallback<MyFavimmigrationBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        // Like the thread collection request, this one sends no token, only offset, pagesize and
        // uid.
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        params.put("uid", uid);
        Call<BaseHttpResultModel<MyFavimmigrationBean>> call = DreamHttp.regsiterAndLoginService.myFavimmigration(params);
        // Registering the call before enqueue means the base helper tracks it from the start.
        addCall(call);
        call.enqueue(listenCallback);
    }
}
