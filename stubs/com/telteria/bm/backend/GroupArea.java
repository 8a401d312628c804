// Stand-in for the Telteria REST backend: the v10/group/... endpoints (circles, threads, comments, likes).
package com.telteria.bm.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class GroupArea implements TelteriaBackend.Area {

    @Override
    public void register(TelteriaBackend backend) {
        backend.on("v10/group/editlike", this::editlike);
        backend.on("v10/group/grouplist", this::grouplist);
        backend.on("v10/group/threadlist", this::threadlist);
        backend.on("v10/group/thread", this::thread);
        backend.on("v10/group/threadpost", this::threadpost);
        backend.on("v10/group/postreply", this::postreply);
        backend.on("v10/group/delpost", this::delpost);
        backend.on("v10/group/postthread", this::postthread);
        backend.on("v10/group/delthread", this::delthread);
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

    /** GroupListBean: the circles; type "hot" puts those with the most threads and fans first. Form: token, offset, pagesize, type. */
    private Object grouplist(Request request) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Group group : request.store.groups) {
            groups.add(groupInfo(request, group));
        }
        if (request.get("type").equals("hot")) {
            groups.sort(Comparator.comparingInt((Map<String, Object> group) ->
                    Integer.parseInt((String) group.get("posts")) + Integer.parseInt((String) group.get("fans"))).reversed());
        }
        return request.page(groups);
    }

    /**
     * ThreadListBean. forum_id: a circle's id gives its threads (and the circle as "forum"), other text the threads
     * whose title or text holds it, "" all. orderby "hot": pinned first, then the latest active (new thread or
     * comment); otherwise the newest first. Form: token, offset, pagesize, forum_id, orderby.
     */
    private Object threadlist(Request request) {
        String forum = request.get("forum_id");
        Group group = request.store.group(forum);
        boolean hot = request.get("orderby").equals("hot");
        List<ForumThread> found = new ArrayList<>();
        for (ForumThread thread : request.store.threads) {
            if (group != null ? thread.forum_id.equals(forum) : thread.title.contains(forum) || thread.message.contains(forum)) {
                found.add(thread);
            }
        }
        found.sort(Comparator.comparing((ForumThread thread) -> hot ? thread.top : "")
                .thenComparing(thread -> hot ? active(request.store, thread) : thread.ctime).reversed());
        List<Map<String, String>> list = new ArrayList<>();
        for (ForumThread thread : found) {
            list.add(threadInfo(request, thread));
        }
        Map<String, Object> data = request.page(list);
        data.put("forum", group == null ? null : groupInfo(request, group));
        return data;
    }

    /** PostDetailsBean of thread_id, counted as one more view. Form: token, thread_id. */
    private Object thread(Request request) {
        ForumThread thread = threadOf(request);
        thread.views++;
        return threadInfo(request, thread);
    }

    /** CommentListBean: the comments of thread_id by floor. Form: token, offset, pagesize, thread_id, post_id (unused). */
    private Object threadpost(Request request) {
        ForumThread thread = threadOf(request);
        List<Map<String, String>> list = new ArrayList<>();
        for (Comment comment : request.store.comments) {
            if (comment.thread_id.equals(thread.thread_id)) {
                list.add(commentInfo(request, comment));
            }
        }
        list.sort(Comparator.comparingInt(comment -> Integer.parseInt(comment.get("floor"))));
        Map<String, Object> data = request.page(list);
        data.put("thread_id", thread.thread_id);
        data.put("title", thread.title);
        return data;
    }

    /** Comments on thread_id, replying to its comment post_id unless that is "" or "0". Form: token, thread_id, post_id, message. */
    private Object postreply(Request request) {
        User user = request.user();
        ForumThread thread = threadOf(request);
        String replyTo = request.get("post_id").isEmpty() ? "0" : request.get("post_id");
        Comment replied = request.store.comment(replyTo);
        if (!replyTo.equals("0") && (replied == null || !replied.thread_id.equals(thread.thread_id))) {
            throw new Refused("评论不存在");
        }
        if (request.get("message").trim().isEmpty()) {
            throw new Refused("评论内容不能为空");
        }
        Comment comment = new Comment();
        int id = 0;
        for (Comment other : request.store.comments) {
            id = Math.max(id, Integer.parseInt(other.post_id));
            if (other.thread_id.equals(thread.thread_id)) {
                comment.floor = Math.max(comment.floor, other.floor);
            }
        }
        comment.post_id = String.valueOf(id + 1);
        comment.floor++;
        comment.thread_id = thread.thread_id;
        comment.uid = user.uid;
        comment.message = request.get("message").trim();
        comment.ctime = now();
        comment.reply_post_id = replyTo;
        request.store.comments.add(comment);
        request.say("评论成功");
        return new HashMap<String, String>();
    }

    /** Deletes the user's own comment. Form: token, post_id. */
    private Object delpost(Request request) {
        User user = request.user();
        Comment comment = request.store.comment(request.get("post_id"));
        if (comment == null) {
            throw new Refused("评论不存在");
        }
        if (!comment.uid.equals(user.uid)) {
            throw new Refused("只能删除自己的评论");
        }
        request.store.comments.remove(comment);
        request.say("删除成功");
        return new HashMap<String, String>();
    }

    /** Posts a thread in a circle; answers its thread_id. Form: token, forum_id, title, message. */
    private Object postthread(Request request) {
        User user = request.user();
        if (request.store.group(request.get("forum_id")) == null) {
            throw new Refused("请选择圈子");
        }
        if (request.get("title").trim().isEmpty() || request.get("message").trim().isEmpty()) {
            throw new Refused("标题和内容不能为空");
        }
        int id = 99;
        for (ForumThread other : request.store.threads) {
            id = Math.max(id, Integer.parseInt(other.thread_id));
        }
        ForumThread thread = new ForumThread();
        thread.thread_id = String.valueOf(id + 1);
        thread.forum_id = request.get("forum_id");
        thread.uid = user.uid;
        thread.title = request.get("title").trim();
        thread.message = request.get("message").trim();
        thread.ctime = now();
        request.store.threads.add(thread);
        request.say("发布成功");
        Map<String, String> data = new HashMap<>();
        data.put("thread_id", thread.thread_id);
        return data;
    }

    /** Deletes the user's own thread with its comments. Form: token, thread_id. */
    private Object delthread(Request request) {
        User user = request.user();
        ForumThread thread = threadOf(request);
        if (!thread.uid.equals(user.uid)) {
            throw new Refused("只能删除自己的帖子");
        }
        request.store.threads.remove(thread);
        request.store.comments.removeIf(comment -> comment.thread_id.equals(thread.thread_id));
        request.say("删除成功");
        return new HashMap<String, String>();
    }

    private static ForumThread threadOf(Request request) {
        ForumThread thread = request.store.thread(request.get("thread_id"));
        if (thread == null) {
            throw new Refused("帖子不存在");
        }
        return thread;
    }

    /** The latest of the thread's time and its comments' times. */
    private static String active(Store store, ForumThread thread) {
        String time = thread.ctime;
        for (Comment comment : store.comments) {
            if (comment.thread_id.equals(thread.thread_id) && comment.ctime.compareTo(time) > 0) {
                time = comment.ctime;
            }
        }
        return time;
    }

    /** The circle as GroupListBean.GroupList: threads counted as posts, followers (favs "group:id") as fans. */
    static Map<String, Object> groupInfo(Request request, Group group) {
        int posts = 0;
        int fans = 0;
        for (ForumThread thread : request.store.threads) {
            posts += thread.forum_id.equals(group.forum_id) ? 1 : 0;
        }
        for (User user : request.store.users) {
            fans += user.favs.contains("group:" + group.forum_id) ? 1 : 0;
        }
        List<Map<String, String>> manage = new ArrayList<>();
        for (String uid : group.manage) {
            Map<String, String> manager = new HashMap<>();
            manager.put("uid", uid);
            manager.put("username", request.store.user(uid).username);
            manage.add(manager);
        }
        User viewer = request.viewer();
        Map<String, Object> info = new HashMap<>();
        info.put("forum_id", group.forum_id);
        info.put("name", group.name);
        info.put("img", group.img);
        info.put("summary", group.summary);
        info.put("posts", String.valueOf(posts));
        info.put("fans", String.valueOf(fans));
        info.put("isfav", viewer != null && viewer.favs.contains("group:" + group.forum_id) ? "1" : "0");
        info.put("manage", manage);
        return info;
    }

    /** The thread as PostDetailsBean and ThreadListBean.ThreadList read it; "manage" 1 for its owner. */
    static Map<String, String> threadInfo(Request request, ForumThread thread) {
        User owner = request.store.user(thread.uid);
        User viewer = request.viewer();
        int replys = 0;
        int likes = 0;
        for (Comment comment : request.store.comments) {
            replys += comment.thread_id.equals(thread.thread_id) ? 1 : 0;
        }
        for (User user : request.store.users) {
            likes += user.likes.contains(thread.thread_id) ? 1 : 0;
        }
        Map<String, String> info = new HashMap<>();
        info.put("thread_id", thread.thread_id);
        info.put("forum_id", thread.forum_id);
        info.put("forum_name", request.store.group(thread.forum_id).name);
        info.put("uid", owner.uid);
        info.put("username", owner.username);
        info.put("avatar", owner.avatar);
        info.put("auth_show", owner.auth_show);
        info.put("title", thread.title);
        info.put("message", thread.message);
        info.put("summary", thread.message.length() > 40 ? thread.message.substring(0, 40) + "…" : thread.message);
        info.put("img", thread.img);
        info.put("ctime", thread.ctime);
        info.put("top", thread.top);
        info.put("views", String.valueOf(thread.views));
        info.put("replys", String.valueOf(replys));
        info.put("likes", String.valueOf(likes));
        info.put("manage", viewer != null && viewer.uid.equals(owner.uid) ? "1" : "0");
        info.put("isfav", viewer != null && viewer.favs.contains("thread:" + thread.thread_id) ? "1" : "0");
        info.put("islike", viewer != null && viewer.likes.contains(thread.thread_id) ? "1" : "0");
        info.put("isfollow", viewer != null && viewer.follows.contains(owner.uid) ? "1" : "0");
        return info;
    }

    /** The comment as CommentListBean.Comment reads it, with the comment it replies to; "manage" 1 for its owner. */
    static Map<String, String> commentInfo(Request request, Comment comment) {
        User owner = request.store.user(comment.uid);
        User viewer = request.viewer();
        Comment replied = request.store.comment(comment.reply_post_id);
        User repliedOwner = replied == null ? null : request.store.user(replied.uid);
        Map<String, String> info = new HashMap<>();
        info.put("post_id", comment.post_id);
        info.put("thread_id", comment.thread_id);
        info.put("uid", owner.uid);
        info.put("username", owner.username);
        info.put("avatar", owner.avatar);
        info.put("auth_show", owner.auth_show);
        info.put("message", comment.message);
        info.put("ctime", comment.ctime);
        info.put("floor", String.valueOf(comment.floor));
        info.put("manage", viewer != null && viewer.uid.equals(owner.uid) ? "1" : "0");
        info.put("reply_post_id", replied == null ? "0" : replied.post_id);
        info.put("reply_uid", replied == null ? "" : repliedOwner.uid);
        info.put("reply_username", replied == null ? "" : repliedOwner.username);
        info.put("reply_auth_show", replied == null ? "" : repliedOwner.auth_show);
        info.put("reply_message", replied == null ? "" : replied.message);
        info.put("reply_ctime", replied == null ? "" : replied.ctime);
        info.put("reply_floor", replied == null ? "" : String.valueOf(replied.floor));
        return info;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
