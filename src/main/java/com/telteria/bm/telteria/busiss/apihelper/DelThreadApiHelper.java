/*
 * Sends a delete request for one thread through cirleInfoService.delthread, with the token and
 * thread_id as parameters. The call goes through addCall first, then is enqueued to report
 * asynchronously to the caller's callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class DelThreadApiHelper extends BaseApiHelper {

    public void delThread(String token, String threadId, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<String, Object>();
        urlParames.put("token", token);
        // The server key is thread_id, even though the Java parameter is threadId.
        urlParames.put("thread_id", threadId);
        Call call = DreamHttp.cirleInfoService.delthread(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
