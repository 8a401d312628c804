// Stand-in for the Telteria REST backend: the v10/user/... endpoints (sign-in, IM chat token).
package com.telteria.bm.backend;

import java.util.HashMap;
import java.util.Map;

class UserArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/user/signin", this::signin);
        backend.on("v10/user/createchat", this::createchat);
    }

    /** RegisterInfoBean {token, alert}. Form: type, mobile, code, device. */
    private Object signin(Request request) {
        String type = request.get("type");
        User user;
        if (type.startsWith("openid_")) {
            // openid_weixin, openid_qq, openid_weibo: code is the openid the platform gave
            String platform = type.substring("openid_".length());
            if (!platform.matches("weixin|qq|weibo") || request.get("code").isEmpty()) {
                throw new Refused("参数错误");
            }
            user = request.store.userByOpenid(platform, request.get("code"));
            if (user == null) {
                return registerInfo(null, "OpenidNotFound");
            }
        } else {
            // the SMS-code and password sign-ins come with the account screens
            throw new Refused("不支持的登录方式");
        }
        user.device = request.get("device");
        String token = request.store.signIn(user);
        request.setCookie("token", token);
        return registerInfo(token, "");
    }

    private static Map<String, String> registerInfo(String token, String alert) {
        Map<String, String> data = new HashMap<>();
        if (token != null) {
            data.put("token", token);
        }
        data.put("alert", alert);
        return data;
    }

    /** YunXinIMBean {user: the IM token of the token's user, touid}. Form: token, touid. */
    private Object createchat(Request request) {
        User user = request.user();
        User to = request.store.user(request.get("touid"));
        if (to == null) {
            throw new Refused("用户不存在");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("user", user.im_token);
        data.put("touid", Integer.parseInt(to.uid));
        return data;
    }
}
