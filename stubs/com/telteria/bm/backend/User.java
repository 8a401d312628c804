// Stand-in for the Telteria REST backend: a user record of the store (the server's side of UserInfoBean).
package com.telteria.bm.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User {

    public String uid;
    public String mobile;
    /** null for a user who signed in by SMS code and never set one. */
    public String password;
    public String username;
    public String avatar = "";
    public String sign = "";
    public String gender_show = "";
    public String targetcountry = "";
    public String immigration_status_show = "";
    /** "", 达人, 官方 or 专家. */
    public String auth_show = "";
    public String h5_url_auth = "{base}h5/auth";
    /** uids this user follows (total_follow; total_fan counts the users who follow this one). */
    public List<String> follows = new ArrayList<>();
    /** Favourites other than users (those are {@link #follows}): "type:id", type thread, immigration or group. */
    public List<String> favs = new ArrayList<>();
    /** Ids of the threads and immigration projects this user liked. */
    public List<String> likes = new ArrayList<>();
    /** Third-party sign-in: platform (weixin, qq, weibo) → openid. */
    public Map<String, String> openids = new HashMap<>();
    /** The IM (NIM) token of this user; the IM account is the uid. */
    public String im_token;
    /** Push settings (PushStatusBean): notices of the circles (group) and of answers (ask), "1" on, "0" off. */
    public String push_group = "1";
    public String push_ask = "1";
    /** Push device token, recorded at sign-in. */
    public String device = "";
    /** The immigration plan the user made (custom = 1), or null. */
    public Plan plan;
    /** Set for the experts (Home's list and v10/start/expert). */
    public Expert expert;

    public static class Plan {
        public int immigration_id;
        public String img;
        /** The evaluation answers it came from: options_id → the indexes of the chosen options. */
        public Map<String, List<Integer>> answers = new HashMap<>();
    }

    public static class Expert {
        public String name_en;
        public String title;
        public String country;
        public String workyears;
    }

    public String custom() {
        return plan == null ? "0" : "1";
    }
}
