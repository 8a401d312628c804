/*
 * Loads one thread's details by thread_id through cirleInfoService.postDetails and returns a
 * PostDetailsBean to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.PostDetailsBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PostDetailsApiHelper extends BaseApiHelper {
    public void postDetails(String token,String thread_id,ListenCallback<PostDetailsBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // thread_id is sent as the String given, with no check for null or empty before sending.
        params.put("thread_id", thread_id);
        Call<BaseHttpResultModel<PostDetailsBean>> call = DreamHttp.cirleInfoService.postDetails(params);
        addCall(call);
        // The call was registered with addCall first, so the base helper holds it while the
        // request runs.
        call.enqueue(listenCallback);
    }
}
