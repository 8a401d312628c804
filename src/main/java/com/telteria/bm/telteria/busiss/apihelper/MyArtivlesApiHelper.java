/*
 * Pages through a user's articles. Token, offset, pagesize and uid go to
 * regsiterAndLoginService.myArticles, and an ArticlesBean page comes back to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ArticlesBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MyArtivlesApiHelper extends BaseApiHelper {
    public void myArticles(String token, int offset, int pagesize,String uid,ListenCallback<ArticlesBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // Offset and pagesize are passed through unchanged. Nothing here checks their range, so
        // zero or negative values reach the server as given.
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        params.put("uid", uid);
        Call<BaseHttpResultModel<ArticlesBean>> call = DreamHttp.regsiterAndLoginService.myArticles(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
