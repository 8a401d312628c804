/*
 * Fetches the current user's about-me data, passing only the token, and delivers an AboutMeBean
 * result to the caller's callback asynchronously.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.AboutMeBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AboutMeApiHelper extends BaseApiHelper {

    public void about(String token, ListenCallback<AboutMeBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<String, Object>();
        urlParames.put("token", token);
        // Built by the shared regsiterAndLoginService; the map entries become the request
        // parameters.
        Call<BaseHttpResultModel<AboutMeBean>> call = DreamHttp.regsiterAndLoginService.about(urlParames);
        // The call is first handed to BaseApiHelper through addCall, then enqueued, so it runs off
        // the calling thread.
        addCall(call);
        call.enqueue(listenCallback);
    }

}
