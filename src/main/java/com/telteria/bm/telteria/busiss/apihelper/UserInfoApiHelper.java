/*
 * Loads the profile of uid through regsiterAndLoginService.userInfo, sending the token as well. A
 * UserInfoBean wrapped in BaseHttpResultModel comes back to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class UserInfoApiHelper extends BaseApiHelper {
    public void userInfo(String token, String uid,ListenCallback<UserInfoBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // uid names the profile to load, while token goes alongside it.
        params.put("uid", uid);
        Call<BaseHttpResultModel<UserInfoBean>> call = DreamHttp.regsiterAndLoginService.userInfo(params);
        addCall(call);
        // enqueue returns at once, and the callback receives the response or the failure.
        call.enqueue(listenCallback);
    }
}
