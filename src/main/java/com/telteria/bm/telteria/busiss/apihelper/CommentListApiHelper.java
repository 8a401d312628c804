/*
 * Requests a page of comments for one thread and post from cirleInfoService and returns a
 * CommentListBean through the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CommentListBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CommentListApiHelper extends BaseApiHelper {

    /**
     * threadId and postId travel under the keys thread_id and post_id; offset and pagesize page
     * the list, and no value is checked locally.
     */
    public void commentList(String token, int Offset, int Pagesize, String threadId, String postId, ListenCallback<CommentListBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        urlParames.put("offset", Offset);
        urlParames.put("pagesize", Pagesize);
        urlParames.put("thread_id", threadId);
        urlParames.put("post_id",postId);
        // The parameter map becomes the request; addCall then enqueue follow the same pattern as
        // the other helpers.
        Call<BaseHttpResultModel<CommentListBean>> call = DreamHttp.cirleInfoService.commentList(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
