/*
 * Models a paged list result: total, offset and pagesize counts, one Forum record and a list of
 * ThreadList entries, each exposed only through getters. Forum in turn holds a list of Manage
 * entries, so the data nests three levels deep. Forum, Manage and ThreadList are inner classes
 * rather than static nested ones, so each instance is bound to an instance of its enclosing class.
 * Nothing in these classes assigns a field, and none of them overrides toString.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class ThreadListBean {

    /**
     * The counts are ints and default to 0. forum and list default to null, so dereferencing them
     * without a check fails when they were never filled.
     */
    private int total;
    private int offset;
    private int pagesize;
    private Forum forum;
    private List<ThreadList> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<ThreadList> getList() {
        return list;
    }

    public Forum getForum() {
        return forum;
    }

    /**
     * Because Forum is not static, it can only be constructed through an existing ThreadListBean,
     * as in bean.new Forum(). The same holds for Manage, which needs an existing Forum.
     */
    public class Forum {

        private String forum_id;
        private String name;
        private String img;
        private String posts;
        private String fans;
        private String summary;
        private String isfav;
        /**
         * Here manage is a list of Manage objects, whereas ThreadList.manage, like the manage
         * field in PostDetailsBean, is a plain string.
         */
        private List<Manage> manage;

        public String getForum_id() {
            return forum_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getPosts() {
            return posts;
        }

        public String getFans() {
            return fans;
        }

        public String getSummary() {
            return summary;
        }

        public String getIsfav() {
            return isfav;
        }

        public List<Manage> getManage() {
            return manage;
        }

        public class Manage {

            private String uid;
            private String username;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }
        }
    }

    /**
     * ThreadList holds each entry's values as strings, views, replys and likes included, so any
     * numeric use needs parsing by the caller. The entries keep whatever order the list was filled
     * in, since nothing here sorts them.
     */
    public class ThreadList {

        private String thread_id;
        private String uid;
        private String username;
        private String avatar;
        private String auth_show;
        private String title;
        private String top;
        private String forum_id;
        private String forum_name;
        private String message;
        private String img;
        private String ctime;
        private String views;
        private String replys;
        private String likes;
        private String manage;

        public String getThread_id() {
            return thread_id;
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

        public String getAuth_show() {
            return auth_show;
        }

        public String getTitle() {
            return title;
        }

        public String getTop() {
            return top;
        }

        public String getForum_id() {
            return forum_id;
        }

        public String getForum_name() {
            return forum_name;
        }

        public String getMessage() {
            return message;
        }

        public String getImg() {
            return img;
        }

        public String getCtime() {
            return ctime;
        }

        public String getViews() {
            return views;
        }

        public String getReplys() {
            return replys;
        }

        public String getLikes() {
            return likes;
        }

        public String getManage() {
            return manage;
        }
    }
}
