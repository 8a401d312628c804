/*
 * Posts a comment under a thread through cirleInfoService.sendComment, carrying token, thread_id,
 * post_id and message. The reply goes to an untyped callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SendCommentApiHelper extends BaseApiHelper {
    public void sendComment(String token, String thread_id,String post_id,String message,ListenCallback listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // HashMap keeps no insertion order, so putting post_id before thread_id has no effect on
        // the request.
        params.put("post_id", post_id);
        params.put("thread_id", thread_id);
        params.put("message", message);
        Call call = DreamHttp.cirleInfoService.sendComment(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
