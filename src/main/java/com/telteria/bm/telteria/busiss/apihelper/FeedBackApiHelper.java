/*
 * Submits user feedback text and a contact mobile number, together with the token, to the
 * registration and login service.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FeedBackApiHelper extends BaseApiHelper {

    /**
     * content and mobile are sent unchanged, and an empty or null value is not rejected here.
     */
    public void feedBack(String token, String content, String mobile, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        urlParames.put("content", content);
        urlParames.put("mobile", mobile);
        Call call = DreamHttp.regsiterAndLoginService.feedBack(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
