/*
 * Files a report on an item. Token, type, id and reason go to cirleInfoService.report, and the
 * reply goes to an untyped callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ReportApiHelper extends BaseApiHelper {
    public void report(String token, String type,String id,String reason,ListenCallback listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // type and id are forwarded as Strings without checks, so the caller sets what kind of
        // item id refers to.
        params.put("type", type);
        params.put("id", id);
        params.put("reason", reason);
        Call call = DreamHttp.cirleInfoService.report(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
