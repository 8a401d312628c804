/*
 * Holds two requests. One loads TestData from testService by an int id, and the other sends mobile
 * and type to regsiterAndLoginService.getCode. Each registers its call with the base helper and
 * then enqueues it.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.TestData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class UpdateAPiHelper extends BaseApiHelper {
    public void getTestInfo(int id, ListenCallback<TestData> listenCallback){
        // The id is passed as a direct argument instead of through a parameter map.
        Call call = DreamHttp.testService.updateTestData(id);
        addCall(call);
        call.enqueue(listenCallback);
    }
    public void getRegisterInfo(String mobile, String type,ListenCallback<BaseHttpResultModel> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        // This is the same endpoint as the code request in RegisterGetCodeApiHelper, but this map
        // has no oauth key.
        Call call = DreamHttp.regsiterAndLoginService.getCode(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
