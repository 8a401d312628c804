/*
 * Requests a page from the activitylist endpoint of homeIfoService for the given id and reports
 * the untyped result to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class HomeBottomMidleApiHelper extends BaseApiHelper {

    /**
     * key is sent as the token; id, offset and pagesize go out unchanged under their own names.
     */
    public void getHomeBottomMidleInfo(String id, int offset, int pagesize, String key,ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", key);
        urlParames.put("offset", offset);
        urlParames.put("id", id);
        urlParames.put("pagesize", pagesize);
        Call call =  DreamHttp.homeIfoService.activitylist(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
