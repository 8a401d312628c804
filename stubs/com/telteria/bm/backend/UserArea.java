// Stand-in for the Telteria REST backend: the v10/user/... endpoints (sign-in, IM chat token, talk list).
package com.telteria.bm.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/user/signin", this::signin);
        backend.on("v10/user/createchat", this::createchat);
        backend.on("v10/user/talklist", this::talklist);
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

    /**
     * ChatBean: the users the token's user chatted with, each with the last message between the two, the latest
     * first. Form: token, offset, pagesize.
     */
    private Object talklist(Request request) {
        User user = request.user();
        List<Chat> chats = new ArrayList<>(request.store.chats);
        chats.sort((a, b) -> b.time.compareTo(a.time));
        Map<String, Chat> last = new LinkedHashMap<>();
        for (Chat chat : chats) {
            String other = chat.from.equals(user.uid) ? chat.to : chat.to.equals(user.uid) ? chat.from : null;
            if (other != null && request.store.user(other) != null && !last.containsKey(other)) {
                last.put(other, chat);
            }
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Chat> entry : last.entrySet()) {
            User other = request.store.user(entry.getKey());
            String time = entry.getValue().time;
            Map<String, Object> item = new HashMap<>();
            item.put("uid", Integer.parseInt(other.uid));
            item.put("username", other.username);
            item.put("img", other.avatar);
            item.put("content", entry.getValue().content);
            item.put("showtime", time.startsWith(today) ? time.substring(11) : time.substring(5, 10));
            list.add(item);
        }
        return request.page(list);
    }
}
