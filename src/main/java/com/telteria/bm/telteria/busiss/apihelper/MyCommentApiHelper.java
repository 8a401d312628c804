/*
 * Pages through the comments of user uid through regsiterAndLoginService.myComment and delivers a
 * CommentBean page to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CommentBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MyCommentApiHelper extends BaseApiHelper {
    public void myComment(String token, int offset, int pagesize,String uid,ListenCallback<CommentBean> listenCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        // uid is a String while offset and pagesize are ints, so the map holds mixed Integer and
        // String values. That is why it is typed Map<String, Object>.
        params.put("uid", uid);
        Call<BaseHttpResultModel<CommentBean>> call = DreamHttp.regsiterAndLoginService.myComment(params);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
