/*
 * Fetches visa or immigration information for one country from homeIfoService, with one method per
 * endpoint. Both build the same parameters and pass the untyped result to the callback.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class HomeContentApiHelper extends BaseApiHelper {

    /**
     * key is sent as the token. The offset and pagesize arguments are ignored and the request
     * always carries offset 0 and pagesize Integer.MAX_VALUE (2147483647).
     */
    public void getVisaInfo(String countryId, int offset, int pagesize, String key, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("country_id", countryId);
        urlParames.put("token", key);
        urlParames.put("offset", 0);
        urlParames.put("pagesize", Integer.MAX_VALUE);
        Call call = DreamHttp.homeIfoService.getVisaInfo(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

    /**
     * Parameters are built exactly as in getVisaInfo, so only the called endpoint differs.
     */
    public void getImmigrationInfo(String countryId, int offset, int pagesize, String key, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("country_id", countryId);
        urlParames.put("token", key);
        urlParames.put("offset", 0);
        urlParames.put("pagesize", Integer.MAX_VALUE);
        Call call = DreamHttp.homeIfoService.getImmigrationInfo(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }
}
