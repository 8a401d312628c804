/*
 * Requests one page of the user's chat list and delivers a ChatBean result through the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ChatBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ChatApiHelper extends BaseApiHelper {
    /**
     * offset and pageSize are boxed and sent under the keys offset and pagesize; for example
     * offset 20 and pageSize 10 go out as offset=20 and pagesize=10 without any local range check.
     */
    public void talkList(String token, int offset, int pageSize, ListenCallback<ChatBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<String, Object>();
        urlParames.put("token", token);
        urlParames.put("offset", offset);
        urlParames.put("pagesize", pageSize);
        Call<BaseHttpResultModel<ChatBean>> call = DreamHttp.regsiterAndLoginService.talkList(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
