/*
 * Fetches a page of threads for one forum, with a sort key, from cirleInfoService rather than the
 * login service, and returns a ThreadListBean.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ThreadListBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CircleInfoApiHelper extends BaseApiHelper {

    /**
     * forum_id and orderby are sent as strings exactly as passed; offset and pagesize are sent as
     * Integer values.
     */
    public void circleInfo(String token, int Offset, int Pagesize, String forum_id, String orderby, ListenCallback<ThreadListBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("offset", Offset);
        urlParames.put("pagesize", Pagesize);
        urlParames.put("token", token);
        urlParames.put("forum_id", forum_id);
        urlParames.put("orderby", orderby);
        // Each invocation builds a new Call, so repeated paging needs no shared state beyond the
        // parameters.
        Call<BaseHttpResultModel<ThreadListBean>> call = DreamHttp.cirleInfoService.threadList(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
