// Stand-in for the Telteria REST backend: the v10/group/... endpoints (circles, threads, comments, likes).
package com.telteria.bm.backend;

import java.util.HashMap;

class GroupArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/group/editlike", this::editlike);
    }

    /** Likes a thread or an immigration project, or takes the like back when given again. Form: token, id. */
    private Object editlike(Request request) {
        User user = request.user();
        String id = request.get("id");
        if (id.isEmpty()) {
            throw new Refused("参数错误");
        }
        boolean liked = !user.likes.remove(id);
        if (liked) {
            user.likes.add(id);
        }
        request.say(liked ? "点赞成功" : "已取消点赞");
        return new HashMap<String, String>();
    }
}
