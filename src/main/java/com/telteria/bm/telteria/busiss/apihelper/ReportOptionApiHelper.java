/*
 * Loads the report options through cirleInfoService.reportOption with just the token. A
 * ReportOptionBean wrapped in BaseHttpResultModel comes back to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ReportOptionBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ReportOptionApiHelper extends BaseApiHelper {
    public void reportOption(String token, ListenCallback<ReportOptionBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // The typed Call fixes the response bean, so the callback must be a ListenCallback of
        // ReportOptionBean.
        Call<BaseHttpResultModel<ReportOptionBean>> call = DreamHttp.cirleInfoService.reportOption(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
