/*
 * Opens a chat with another user and returns a YunXinIMBean through the callback when the server
 * replies.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.YunXinIMBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CreateChatApiHelper extends BaseApiHelper {
    /**
     * The uid argument identifies the other user and is sent under the key touid, next to the
     * caller's token.
     */
    public void createChat(String token, String uid, ListenCallback<YunXinIMBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        urlParames.put("touid", uid);
        // Issued through regsiterAndLoginService, as with the chat list request.
        Call<BaseHttpResultModel<YunXinIMBean>> call = DreamHttp.regsiterAndLoginService.createChat(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
