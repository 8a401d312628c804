/*
 * Fetches a page of groups of one type from cirleInfoService and delivers a GroupListBean through
 * the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.GroupListBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GroupListApiHelper extends BaseApiHelper {

    /**
     * Type goes out under the key type; Offset and Pagesize under offset and pagesize, with no
     * local range checks.
     */
    public void groupList(String token, int Offset, int Pagesize, String Type, ListenCallback<GroupListBean> listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("offset", Offset);
        urlParames.put("pagesize", Pagesize);
        urlParames.put("token", token);
        urlParames.put("type", Type);
        // A new Call is created for every request, so paging state lives with the caller, not in
        // this helper.
        Call<BaseHttpResultModel<GroupListBean>> call = DreamHttp.cirleInfoService.groupList(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
