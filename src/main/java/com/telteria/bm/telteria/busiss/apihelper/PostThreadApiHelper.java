/*
 * Publishes a new thread. Token, forum_id, title and message are sent to
 * cirleInfoService.postThread, and the reply goes to an untyped callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PostThreadApiHelper extends BaseApiHelper {
    public void postThread(String token,String forum_id ,String title,String message,ListenCallback listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("forum_id", forum_id);
        params.put("title", title);
        // Title and message are put in as given. Nothing checks their length or emptiness before
        // the request is sent.
        params.put("message", message);
        Call call = DreamHttp.cirleInfoService.postThread(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
