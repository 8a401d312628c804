/*
 * Submits a password change for the token's user, sending the old password, the new one and its
 * repeat under the keys oldpw, newpw and renewpw.
 */
package com.telteria.bm.telteria.busiss.apihelper;

import com.telteria.bm.baselib.BaseApiHelper;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.ListenCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ChangePwdApiHelper extends BaseApiHelper {

    /**
     * All three passwords go out as given; this method does not compare newPw with reNewPw, so a
     * mismatch gets no local check.
     */
    public void changePwd(String token, String oldPw, String newPw, String reNewPw, ListenCallback listenCallback) {
        Map<String, Object> urlParames = new HashMap<>();
        urlParames.put("token", token);
        urlParames.put("oldpw", oldPw);
        urlParames.put("newpw", newPw);
        urlParames.put("renewpw", reNewPw);
        Call call = DreamHttp.regsiterAndLoginService.changePwd(urlParames);
        addCall(call);
        call.enqueue(listenCallback);
    }

}
