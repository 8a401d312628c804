/*
 * Sends a favourite change to cirleInfoService: the item's type and id together with an action
 * value, authenticated by the token.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class EditFavApiHelper extends BaseApiHelper {

    /**
     * type, id and action are sent as given; this method does not check which values are valid.
     */
    public void editFavInfo(String token, String type, String id, String action, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<String, Object>();
        urlParames.put("token", token);
        urlParames.put("type", type);
        urlParames.put("id", id);
        urlParames.put("action", action);
        // Raw Call; the response type comes only from how editFav is declared in the service.
        Call call =DreamHttp.cirleInfoService.editFav(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
