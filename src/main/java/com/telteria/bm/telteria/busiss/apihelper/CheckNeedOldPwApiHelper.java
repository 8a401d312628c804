/*
 * Asks the server whether the token's user must enter the old password, and returns a
 * CheckNeedOldPwBean through the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CheckNeedOldPwBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CheckNeedOldPwApiHelper extends BaseApiHelper {

    public void  checkNeedOldPwData(String token, ListenCallback<CheckNeedOldPwBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        // Registered with addCall before enqueue, as in the other helpers here; the callback runs
        // when the response or an error arrives.
        Call<BaseHttpResultModel<CheckNeedOldPwBean>> call = DreamHttp.regsiterAndLoginService.checkNeedOldpw(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
