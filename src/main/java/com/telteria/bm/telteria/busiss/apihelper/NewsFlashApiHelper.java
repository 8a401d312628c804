/*
 * Fetches a page of news flash items from homeIfoService with the caller's offset and pagesize.
 * The raw result goes to an untyped callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class NewsFlashApiHelper extends BaseApiHelper {
    public void getNewsFlahInfo(int offset, int pagesize,String token, ListenCallback listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // Unlike the hot list request, offset and pagesize here come from the arguments, so paging
        // is under the caller's control.
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        Call call = DreamHttp.homeIfoService.getNewsFlashInfo(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
