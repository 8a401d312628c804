// Stand-in for the Telteria REST backend: the in-memory store, seeded from seed.json (top-level keys = fields).
package com.telteria.bm.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    public List<User> users = new ArrayList<>();
    /** token → uid, one entry per sign-in. */
    public Map<String, String> tokens = new HashMap<>();
    /** The home feed in the shape of HomeInfoBean, without what depends on the users (experts, custom plan). */
    public JsonObject home = new JsonObject();
    /** The about card: img, url. */
    public JsonObject about = new JsonObject();
    /** h5 pages by name, served at {base}h5/NAME. */
    public Map<String, String> pages = new HashMap<>();
    /** The chat messages between users (the talk list shows, per user, the last one with each other user). */
    public List<Chat> chats = new ArrayList<>();
    /** The push notices sent to the users. */
    public List<Push> pushes = new ArrayList<>();
    /** The SMS codes made and not yet used, by "mobile:type" (type: signin, signup or findpass). */
    public Map<String, Sms> sms = new HashMap<>();
    /** The feedback users sent: uid, content, mobile (the contact they left). */
    public List<Map<String, String>> feedbacks = new ArrayList<>();
    /** Pictures users uploaded (avatars), base64, by path (img/...): served instead of a made-up picture. */
    public Map<String, String> images = new HashMap<>();
    /** The newest version of the app (CheckUpDataBean): title, url of the download page. */
    public JsonObject version = new JsonObject();
    /** The circles (forums). */
    public List<Group> groups = new ArrayList<>();
    /** The threads of the circles, each with its owner's uid. */
    public List<ForumThread> threads = new ArrayList<>();
    /** The comments on the threads, each with its owner's uid (the app calls them posts). */
    public List<Comment> comments = new ArrayList<>();
    /** The reasons a report may give (v10/base/reportoption). */
    public List<String> reportoptions = new ArrayList<>();
    /** The reports users made. */
    public List<Report> reports = new ArrayList<>();

    public static class Sms {
        public String code;
        /** "" or the third-party account the code binds when it signs in: "openid_weixin:OPENID" and so on. */
        public String oauth;
    }
    /** The target countries (TargetCountry: country_id, name, name_english, img, content, imgbg). */
    public List<JsonObject> countries = new ArrayList<>();
    /** The immigration projects, listed per country. */
    public List<Immigration> immigrations = new ArrayList<>();
    /** The visas (visa_id, country_id, name, summary, img), listed per country. */
    public List<JsonObject> visas = new ArrayList<>();
    /** The activities (activity_id, title, img, starttime, endtime; page h5/activity/ID): the Country tab's hot list. */
    public List<JsonObject> activities = new ArrayList<>();
    /** The news flash (title, ctime, and thread_id when a thread tells more). */
    public List<JsonObject> news = new ArrayList<>();
    /** Home's sections by id (top_id, middle_id, bottom_id): their items (thread_id, title, img, page, ctime). */
    public Map<String, List<JsonObject>> lists = new HashMap<>();
    /** The evaluation questions (options_id, title, max choices, options). */
    public List<JsonObject> options = new ArrayList<>();
    /** The start ad: img. */
    public JsonObject startad = new JsonObject();

    static Store seed() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    public User user(String uid) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    public Immigration immigration(String id) {
        for (Immigration immigration : immigrations) {
            if (immigration.immigration_id.equals(id)) {
                return immigration;
            }
        }
        return null;
    }

    public Group group(String forumId) {
        for (Group group : groups) {
            if (group.forum_id.equals(forumId)) {
                return group;
            }
        }
        return null;
    }

    public ForumThread thread(String threadId) {
        for (ForumThread thread : threads) {
            if (thread.thread_id.equals(threadId)) {
                return thread;
            }
        }
        return null;
    }

    public Comment comment(String postId) {
        for (Comment comment : comments) {
            if (comment.post_id.equals(postId)) {
                return comment;
            }
        }
        return null;
    }

    /**
     * The h5 page NAME: mycircle/UID (the circles the user follows) and projects/UID (the plan's project, then the
     * favourite projects) made from the user's records, the others from {@link #pages}; null when there is none.
     */
    public String page(String name) {
        String[] parts = name.split("/", 2);
        User user = parts.length == 2 && parts[0].matches("mycircle|projects") ? user(parts[1]) : null;
        if (user == null) {
            return pages.get(name);
        }
        boolean circles = parts[0].equals("mycircle");
        Set<String> ids = new LinkedHashSet<>();
        if (!circles && user.plan != null) {
            ids.add("immigration:" + user.plan.immigration_id);
        }
        ids.addAll(user.favs);
        StringBuilder page = new StringBuilder("<html><body><h3>" + (circles ? "我的圈子" : "进行中的项目") + "</h3>");
        for (String id : ids) {
            Group group = circles && id.startsWith("group:") ? group(id.substring(6)) : null;
            Immigration project = !circles && id.startsWith("immigration:") ? immigration(id.substring(12)) : null;
            if (group != null || project != null) {
                page.append("<p>").append(group != null ? group.name + "：" + group.summary : project.name + "：" + project.summary).append("</p>");
            }
        }
        return page.append("</body></html>").toString();
    }

    public User userByToken(String token) {
        return tokens.containsKey(token) ? user(tokens.get(token)) : null;
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** A new user for the mobile (password null when the user signed in by SMS code). */
    public User addUser(String mobile, String password) {
        int uid = 0;
        for (User user : users) {
            uid = Math.max(uid, Integer.parseInt(user.uid));
        }
        User user = new User();
        user.uid = String.valueOf(uid + 1);
        user.mobile = mobile;
        user.password = password;
        user.username = "用户" + mobile.substring(mobile.length() - 4);
        user.im_token = "im-token-" + user.uid;
        users.add(user);
        return user;
    }

    /** platform: weixin, qq or weibo. */
    public User userByOpenid(String platform, String openid) {
        for (User user : users) {
            if (openid.equals(user.openids.get(platform))) {
                return user;
            }
        }
        return null;
    }

    /** Issues a fresh token for the user. */
    public String signIn(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        return token;
    }
}
