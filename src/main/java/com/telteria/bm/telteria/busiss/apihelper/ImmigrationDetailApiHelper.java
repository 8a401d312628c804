/*
 * Loads one immigration record by id through cirleInfoService. The response is typed as
 * BaseHttpResultModel wrapping ImmigrationDetailBean and is delivered to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ImmigrationDetailBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ImmigrationDetailApiHelper extends BaseApiHelper {
    public void immigrtionDetail(String token,String immigration_id,ListenCallback<ImmigrationDetailBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // The id is sent as a String under the key immigration_id, so the caller passes it already
        // formatted.
        params.put("immigration_id", immigration_id);
        Call<BaseHttpResultModel<ImmigrationDetailBean>> call = DreamHttp.cirleInfoService.immigrtionDetail(params);
        addCall(call);
        // Retrofit's enqueue returns at once and runs the request in the background. A Call can be
        // enqueued only once, so each invocation builds a fresh one.
        call.enqueue(listenCallback);
    }
}
