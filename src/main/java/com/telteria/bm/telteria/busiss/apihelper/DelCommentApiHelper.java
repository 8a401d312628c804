/*
 * Sends a delete request for one post through cirleInfoService.delpost, with the token and post_id
 * as parameters. The call is handed to addCall before being enqueued, then runs asynchronously and
 * reports to the given callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class DelCommentApiHelper extends BaseApiHelper {

    public void delComment(String token, String postId, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<String, Object>();
        urlParames.put("token", token);
        urlParames.put("post_id", postId);
        Call call = DreamHttp.cirleInfoService.delpost(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
