/*
 * Holds one page of followed or follower users: the total, offset and pagesize counts plus a list
 * of FollowAndFans. Fields are never assigned here, so they hold what reflective parsing sets, and
 * otherwise 0 or null. toString prints the counts and each entry.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class FollowAndFansBean {

    /**
     * total : 1651
     * offset : 0
     * pagesize : 20
     */

    private int total;
    private int offset;
    private int pagesize;
    /**
     * Null when the key is absent, and empty for an empty array.
     */
    private List<FollowAndFans> list;


    @Override
    public String toString() {
        return "FollowAndFansBean{" +
                "total=" + total +
                ", offset=" + offset +
                ", pagesize=" + pagesize +
                ", list=" + list +
                '}';
    }

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<FollowAndFans> getList() {
        return list;
    }

    /**
     * Each entry is one user's profile summary. immigration_status_show, targetcountry and
     * auth_show are ready-made display text, for example "文凭学历", "希腊" and "会员认证：交易成功超过50笔", rather
     * than codes to look up.
     */
    public class FollowAndFans {
        /**
         * immigration_status_show : 文凭学历
         * targetcountry : 希腊
         * auth_show : 会员认证：交易成功超过50笔
         */

        private String uid;
        private String username;
        private String avatar;
        private String immigration_status_show;
        private String targetcountry;
        private String auth_show;

        @Override
        public String toString() {
            // Prints every field, with 'null' for those that were never set.
            return "FollowAndFans{" +
                    "uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", immigration_status_show='" + immigration_status_show + '\'' +
                    ", targetcountry='" + targetcountry + '\'' +
                    ", auth_show='" + auth_show + '\'' +
                    '}';
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImmigration_status_show() {
            return immigration_status_show;
        }

        public String getTargetcountry() {
            return targetcountry;
        }

        public String getAuth_show() {
            return auth_show;
        }
    }
}
