/*
 * Lists follow or fans entries of uid, one page at a time, through the single endpoint
 * myFollowOrFans. The FollowAndFansBean result goes to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.FollowAndFansBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MyFollowAndFansApiHelper extends BaseApiHelper {
    public void myFollowAndFans(String token, int offset, int pagesize,String uid,String type,ListenCallback<FollowAndFansBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        params.put("uid", uid);
        // The type string is forwarded unchanged and is not checked here, so the caller alone
        // decides its value.
        params.put("type", type);
        Call<BaseHttpResultModel<FollowAndFansBean>> call = DreamHttp.regsiterAndLoginService.myFollowOrFans(params);
        addCall(call);
        // The response arrives later on the callback. This method returns before the request
        // completes.
        call.enqueue(listenCallback);
    }
}
