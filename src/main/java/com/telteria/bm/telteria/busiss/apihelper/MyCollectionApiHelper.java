/*
 * Pages through the favourited threads of user uid through regsiterAndLoginService.myFavthread and
 * returns a MyFavthreadBean page to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.MyFavthreadBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MyCollectionApiHelper extends BaseApiHelper {
    public void myCollection( int offset, int pagesize,String uid,ListenCallback<MyFavthreadBean> listenCallback){
        // Only offset, pagesize and uid are sent, and this request carries no token key.
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        params.put("uid", uid);
        Call<BaseHttpResultModel<MyFavthreadBean>> call = DreamHttp.regsiterAndLoginService.myFavthread(params);
        addCall(call);
        // enqueue runs asynchronously, so the callback, not this method, receives the response or
        // the failure.
        call.enqueue(listenCallback);
    }
}
