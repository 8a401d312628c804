// Stand-in for the Telteria REST backend: the v10/my/... endpoints (user info, favourites, push notices).
package com.telteria.bm.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/my/myinfo", this::myinfo);
        backend.on("v10/my/editfav", this::editfav);
        backend.on("v10/my/mypush", this::mypush);
    }

    /** UserInfoBean of uid, or of the token's user when uid is empty. Form: token, uid. */
    private Object myinfo(Request request) {
        User viewer = request.get("uid").isEmpty() ? request.user() : request.viewer();
        User user = request.get("uid").isEmpty() ? viewer : request.store.user(request.get("uid"));
        if (user == null) {
            throw new Refused("用户不存在");
        }
        boolean self = user == viewer;
        int fans = 0;
        for (User other : request.store.users) {
            if (other.follows.contains(user.uid)) {
                fans++;
            }
        }
        Map<String, String> info = new HashMap<>();
        info.put("uid", user.uid);
        info.put("username", user.username);
        info.put("avatar", user.avatar);
        info.put("immigration_status_show", user.immigration_status_show);
        info.put("targetcountry", user.targetcountry);
        info.put("auth_show", user.auth_show);
        info.put("gender_show", user.gender_show);
        info.put("total_thread", user.total_thread);
        info.put("total_post", user.total_post);
        info.put("total_follow", String.valueOf(user.follows.size()));
        info.put("total_fan", String.valueOf(fans));
        info.put("total_fav_thread", user.total_fav_thread);
        info.put("sign", user.sign);
        info.put("h5_url_auth", user.h5_url_auth);
        info.put("ischat", viewer != null && !self ? "1" : "0");
        info.put("isself", self ? "1" : "0");
        info.put("isfav", viewer != null && viewer.follows.contains(user.uid) ? "1" : "0");
        info.put("custom", user.custom());
        info.put("mobile", self ? user.mobile : "");
        return info;
    }

    /**
     * Adds (action 1) or removes (action 0) a favourite. Form: token, type (thread, immigration, group, or user for
     * following a user), id, action.
     */
    private Object editfav(Request request) {
        User user = request.user();
        String type = request.get("type");
        String id = request.get("id");
        if (!type.matches("thread|immigration|group|user") || id.isEmpty() || !request.get("action").matches("[01]")) {
            throw new Refused("参数错误");
        }
        if (type.equals("user") && (request.store.user(id) == null || id.equals(user.uid))) {
            throw new Refused("用户不存在");
        }
        List<String> marks = type.equals("user") ? user.follows : user.favs;
        String mark = type.equals("user") ? id : type + ":" + id;
        marks.remove(mark);
        if (request.get("action").equals("1")) {
            marks.add(mark);
        }
        request.say(request.get("action").equals("1") ? (type.equals("user") ? "关注成功" : "收藏成功") : "已取消");
        return new HashMap<String, String>();
    }

    /** MyPushBean: the push notices sent to the token's user, the latest first. Form: token, offset, pagesize. */
    private Object mypush(Request request) {
        User user = request.user();
        List<Push> pushes = new ArrayList<>();
        for (Push push : request.store.pushes) {
            if (push.uid.equals(user.uid)) {
                pushes.add(push);
            }
        }
        pushes.sort((a, b) -> b.ctime.compareTo(a.ctime));
        return request.page(pushes);
    }
}
