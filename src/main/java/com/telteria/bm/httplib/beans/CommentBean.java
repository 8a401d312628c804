/*
 * Holds one page of comments, each described by a nested Comment. The total, offset and pagesize
 * counts come alongside the list. Fields are set only reflectively, since nothing here assigns
 * them, and every getter returns the raw parsed value. The toString methods print the counts and
 * each comment, for logging.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class CommentBean {


    /**
     * Every id and time is a String, for example post_id "108515" and ctime "2017-08-26 17:35".
     * touid, tousername and totype describe what the comment is aimed at; the sample shows totype
     * "thread" for a comment on the thread itself.
     */
    public class Comment {
        /**
         * post_id : 108515
         * thread_id : 36553
         * totype : thread
         * message : 请问各位嘉屋的无敌搞钱的专家，有简单点儿的养老移民方式。
         * img :
         * ctime : 2017-08-26 17:35
         */

        private String post_id;
        private String thread_id;
        private String uid;
        private String username;
        private String avatar;
        private String touid;
        private String tousername;
        private String totype;
        private String message;
        private String img;
        /**
         * ctime keeps the server's "yyyy-MM-dd HH:mm" text as in the sample, and is not parsed
         * into a date.
         */
        private String ctime;

        @Override
        public String toString() {
            // Fields that were never set appear as 'null' in the output.
            return "Comment{" +
                    "post_id='" + post_id + '\'' +
                    ", thread_id='" + thread_id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", touid='" + touid + '\'' +
                    ", tousername='" + tousername + '\'' +
                    ", totype='" + totype + '\'' +
                    ", message='" + message + '\'' +
                    ", img='" + img + '\'' +
                    ", ctime='" + ctime + '\'' +
                    '}';
        }

        public String getPost_id() {
            return post_id;
        }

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

        public String getTouid() {
            return touid;
        }

        public String getTousername() {
            return tousername;
        }

        public String getTotype() {
            return totype;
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
    }

    /**
     * total : 1651
     * offset : 0
     * pagesize : 20
     */

    private int total;
    private int offset;
    private int pagesize;
    /**
     * Null when the key is absent, so callers should check before iterating.
     */
    private List<Comment> list;

    @Override
    public String toString() {
        return "CommentBean{" +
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

    public List<Comment> getList() {
        return list;
    }

}
