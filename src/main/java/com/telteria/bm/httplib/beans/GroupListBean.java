/*
 * Holds one page of groups: the total, offset and pagesize counts plus a list of GroupList
 * entries. Each entry can hold its own nested list of Manage users. Fields are read only through
 * getters, and there is no toString.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class GroupListBean {

    /**
     * total : 1651
     * offset : 0
     * pagesize : 20
     */

    private int total;
    private int offset;
    private int pagesize;
    private List<GroupList> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<GroupList> getList() {
        return list;
    }

    /**
     * posts, fans and isfav are Strings, for example "6282", "1263" and "1", so callers must parse
     * them or compare them as text. The summary is free text.
     */
    public class GroupList {
        /**
         * forum_id : 407
         * name : 新西兰
         * posts : 6282
         * fans : 1263
         * summary : 新西兰为什么受中国人青睐，新西兰爱上了美国人！

         * isfav : 1
         */

        private String forum_id;
        private String name;
        private String img;
        private String posts;
        private String fans;
        private String summary;
        private String isfav;
        /**
         * Null when the key is absent. Each element holds only a uid and a username.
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

        /**
         * An inner class nested two levels deep, holding a uid and username pair.
         */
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
}
