// Stand-in for the Telteria REST backend: the v10/my/... endpoints (user info, profile, avatar, follows and
// favourites, push settings, feedback, push notices; a user's threads, comments, favourites, follows and fans).
package com.telteria.bm.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class MyArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/my/myinfo", this::myinfo);
        backend.on("v10/my/editfav", this::editfav);
        backend.on("v10/my/mypush", this::mypush);
        backend.on("v10/my/edituserinfo", this::edituserinfo);
        backend.on("v10/my/editavatar", this::editavatar);
        backend.on("v10/my/pushstatus", this::pushstatus);
        backend.on("v10/my/editpush", this::editpush);
        backend.on("v10/my/feedback", this::feedback);
        backend.on("v10/my/mythread", this::mythread);
        backend.on("v10/my/mypost", this::mypost);
        backend.on("v10/my/myfavthread", this::myfavthread);
        backend.on("v10/my/myfavimmigration", this::myfavimmigration);
        backend.on("v10/my/myfollowfan", this::myfollowfan);
    }

    /** Changes the nickname (type username) or the signature (type sign). Form: token, type, value. */
    private Object edituserinfo(Request request) {
        User user = request.user();
        String value = request.get("value").trim();
        if (request.get("type").equals("username")) {
            if (value.isEmpty() || value.length() > 16) {
                throw new Refused("昵称为1到16个字");
            }
            user.username = value;
        } else if (request.get("type").equals("sign")) {
            user.sign = value;
        } else {
            throw new Refused("参数错误");
        }
        request.say("修改成功");
        return new HashMap<String, String>();
    }

    /** Takes a new avatar: the picture itself, base64, kept in the store and served at the user's avatar link. Form: token, avatar. */
    private Object editavatar(Request request) {
        User user = request.user();
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(request.get("avatar"));
            if (ImageIO.read(new ByteArrayInputStream(picture)) == null) {
                throw new IOException("not a picture");
            }
        } catch (IllegalArgumentException | IOException e) {
            throw new Refused("请选择图片");
        }
        String path = "img/avatar/" + user.uid + "-" + (request.store.images.size() + 1);
        request.store.images.put(path, Base64.getEncoder().encodeToString(picture));
        user.avatar = "{base}" + path;
        request.say("头像已更新");
        return new HashMap<String, String>();
    }

    /** PushStatusBean {group, ask}. Form: token. */
    private Object pushstatus(Request request) {
        User user = request.user();
        Map<String, String> data = new HashMap<>();
        data.put("group", user.push_group);
        data.put("ask", user.push_ask);
        return data;
    }

    /** Sets both push settings, each "1" or "0". Form: token, group, ask. */
    private Object editpush(Request request) {
        User user = request.user();
        if (!request.get("group").matches("[01]") || !request.get("ask").matches("[01]")) {
            throw new Refused("参数错误");
        }
        user.push_group = request.get("group");
        user.push_ask = request.get("ask");
        request.say("设置成功");
        return new HashMap<String, String>();
    }

    /** Records the feedback of the user. Form: token, content, mobile (a contact, may be empty). */
    private Object feedback(Request request) {
        User user = request.user();
        if (request.get("content").trim().isEmpty()) {
            throw new Refused("请输入反馈内容");
        }
        Map<String, String> feedback = new HashMap<>();
        feedback.put("uid", user.uid);
        feedback.put("content", request.get("content"));
        feedback.put("mobile", request.get("mobile"));
        request.store.feedbacks.add(feedback);
        request.say("感谢您的反馈");
        return new HashMap<String, String>();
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
        info.put("total_thread", String.valueOf(threadsOf(request.store, user).size()));
        info.put("total_post", String.valueOf(commentsOf(request.store, user).size()));
        info.put("total_follow", String.valueOf(user.follows.size()));
        info.put("total_fan", String.valueOf(fans));
        info.put("total_fav_thread", String.valueOf(favs(user, "thread").stream().filter(id -> request.store.thread(id) != null).count()));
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

    /** The user of the form's uid, or the token's user when uid is empty. */
    private static User owner(Request request) {
        User user = request.get("uid").isEmpty() ? request.user() : request.store.user(request.get("uid"));
        if (user == null) {
            throw new Refused("用户不存在");
        }
        return user;
    }

    /** The user's threads, the newest first. */
    private static List<ForumThread> threadsOf(Store store, User user) {
        List<ForumThread> threads = new ArrayList<>();
        for (ForumThread thread : store.threads) {
            if (thread.uid.equals(user.uid)) {
                threads.add(thread);
            }
        }
        threads.sort((a, b) -> b.ctime.compareTo(a.ctime));
        return threads;
    }

    /** The user's comments, the newest first. */
    private static List<Comment> commentsOf(Store store, User user) {
        List<Comment> comments = new ArrayList<>();
        for (Comment comment : store.comments) {
            if (comment.uid.equals(user.uid)) {
                comments.add(comment);
            }
        }
        comments.sort((a, b) -> b.ctime.compareTo(a.ctime));
        return comments;
    }

    /** The ids of the user's favourites of the type, the latest added first. */
    private static List<String> favs(User user, String type) {
        List<String> ids = new ArrayList<>();
        for (String fav : user.favs) {
            if (fav.startsWith(type + ":")) {
                ids.add(0, fav.substring(type.length() + 1));
            }
        }
        return ids;
    }

    /** ArticlesBean: the threads of uid (the token's user when empty). Form: token, offset, pagesize, uid. */
    private Object mythread(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (ForumThread thread : threadsOf(request.store, owner(request))) {
            list.add(GroupArea.threadInfo(request, thread));
        }
        return request.page(list);
    }

    /**
     * CommentBean: the comments of uid (the token's user when empty), each with whom it answers: the owner of the
     * comment it replies to (totype post) or of the thread (totype thread). Form: token, offset, pagesize, uid.
     */
    private Object mypost(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Comment comment : commentsOf(request.store, owner(request))) {
            Map<String, String> info = GroupArea.commentInfo(request, comment);
            boolean reply = !info.get("reply_uid").isEmpty();
            User to = request.store.user(reply ? info.get("reply_uid") : request.store.thread(comment.thread_id).uid);
            info.put("touid", to.uid);
            info.put("tousername", to.username);
            info.put("totype", reply ? "post" : "thread");
            info.put("img", "");
            list.add(info);
        }
        return request.page(list);
    }

    /** MyFavthreadBean: the threads uid keeps as favourites. Form: offset, pagesize, uid. */
    private Object myfavthread(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : favs(owner(request), "thread")) {
            if (request.store.thread(id) != null) {
                list.add(GroupArea.threadInfo(request, request.store.thread(id)));
            }
        }
        return request.page(list);
    }

    /** MyFavimmigrationBean: the immigration projects uid keeps as favourites. Form: offset, pagesize, uid. */
    private Object myfavimmigration(Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : favs(owner(request), "immigration")) {
            if (request.store.immigration(id) != null) {
                JsonObject info = new Gson().toJsonTree(request.store.immigration(id)).getAsJsonObject();
                info.addProperty("isfav", "1");
                list.add(info);
            }
        }
        return request.page(list);
    }

    /** FollowAndFansBean: the users uid follows (type 1) or who follow uid (type 2). Form: token, offset, pagesize, uid, type. */
    private Object myfollowfan(Request request) {
        User user = owner(request);
        if (!request.get("type").matches("[12]")) {
            throw new Refused("参数错误");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (User other : request.store.users) {
            if (request.get("type").equals("1") ? user.follows.contains(other.uid) : other.follows.contains(user.uid)) {
                Map<String, String> info = new HashMap<>();
                info.put("uid", other.uid);
                info.put("username", other.username);
                info.put("avatar", other.avatar);
                info.put("immigration_status_show", other.immigration_status_show);
                info.put("targetcountry", other.targetcountry);
                info.put("auth_show", other.auth_show);
                list.add(info);
            }
        }
        return request.page(list);
    }
}
