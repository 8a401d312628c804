/*
 * Requests custom information from homeIfoService using the token and an options string, and
 * reports the result to a raw callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CustomTestApiHelper extends BaseApiHelper {
    public void getCuostomTest(String token, String options, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        // Paging is fixed: every request asks for offset 0 and pagesize 10, so callers receive
        // only that first page.
        urlParames.put("offset", 0);
        urlParames.put("pagesize", 10);
        urlParames.put("options", options);
        Call call = DreamHttp.homeIfoService.getCustomInfo(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
