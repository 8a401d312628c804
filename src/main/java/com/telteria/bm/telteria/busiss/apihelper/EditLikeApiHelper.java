/*
 * Toggles or edits a like through cirleInfoService.editLike for the given id and token. The call
 * is passed to addCall and then enqueued; the result arrives through the supplied callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class EditLikeApiHelper extends BaseApiHelper {

    public void editLikeInfo(String token, String id, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<String, Object>();
        urlParames.put("token", token);
        urlParames.put("id", id);
        Call call = DreamHttp.cirleInfoService.editLike(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
