/*
 * Holds one page of comments for a single thread. Along with the total, offset and pagesize
 * counts, it carries that thread's thread_id and title, so the header and the list come from one
 * response. Each nested Comment can carry a quoted earlier comment in its reply_ fields. Nothing
 * here assigns fields, so they hold only what reflective parsing sets, and otherwise 0 or null.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class CommentListBean {

    /**
     * total : 1651
     * offset : 0
     * pagesize : 20
     * thread_id : 36575
     * title : 嘉里·皇庭拟出售北京时代广场项目
     */

    private int total;
    private int offset;
    private int pagesize;
    /**
     * The thread id is a String here, for example "36575", while the counts beside it are ints.
     */
    private String thread_id;
    private String title;
    private List<Comment> list;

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

    public String getThread_id() {
        return thread_id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // The list is printed before thread_id and title, so the output order differs from the
        // field order.
        return "CommentListBean{" +
                "totai=" + total +
                ", offset=" + offset +
                ", pagesize=" + pagesize +
                ", list=" + list +
                ", thread_id='" + thread_id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Each comment has its own fields plus a set of reply_ fields describing the comment it
     * answers. In the sample, a comment that answers nothing has reply_post_id "0" and empty
     * strings in the other reply_ fields. Every value is a String, so checks must compare text.
     */
    public class Comment {
        /**
         * post_id : 108895
         * auth_show : 会员认证：交易成功超过50笔
         * message : 当然是杀了
         * ctime : 2017-08-28 18:31
         * floor : 6楼
         * reply_post_id : 0
         * reply_username :
         * reply_auth_show :
         * reply_ctime :
         * reply_message :
         * reply_floor :
         * manage : 0
         */

        private String post_id;
        private String uid;
        private String username;
        private String avatar;
        /**
         * auth_show is display text such as "会员认证：交易成功超过50笔", not a code.
         */
        private String auth_show;
        private String message;
        private String ctime;
        /**
         * floor includes a suffix, as in "6楼", so it cannot be passed to Integer.parseInt without
         * stripping that suffix first.
         */
        private String floor;
        /**
         * "0" marks "no quoted comment" in the sample, so compare against the string "0" rather
         * than against null or an empty string.
         */
        private String reply_post_id;
        private String reply_username;
        private String reply_auth_show;
        private String reply_ctime;
        private String reply_message;
        private String reply_floor;
        /**
         * reply_uid is not in the sample above, so it stays null whenever the server leaves it
         * out.
         */
        private String reply_uid;
        /**
         * manage is "0" in the sample and is kept as text.
         */
        private String manage;

        public String getPost_id() {
            return post_id;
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

        public String getMessage() {
            return message;
        }

        public String getCtime() {
            return ctime;
        }

        public String getFloor() {
            return floor;
        }

        public String getReply_post_id() {
            return reply_post_id;
        }

        public String getReply_username() {
            return reply_username;
        }

        public String getReply_auth_show() {
            return reply_auth_show;
        }

        public String getReply_ctime() {
            return reply_ctime;
        }

        public String getReply_message() {
            return reply_message;
        }

        public String getReply_floor() {
            return reply_floor;
        }

        public String getReply_uid() {
            return reply_uid;
        }

        public String getManage() {
            return manage;
        }

        @Override
        public String toString() {
            return "Comment{" +
                    "post_id='" + post_id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", auth_show='" + auth_show + '\'' +
                    ", message='" + message + '\'' +
                    ", ctime='" + ctime + '\'' +
                    ", floor='" + floor + '\'' +
                    ", reply_post_id='" + reply_post_id + '\'' +
                    ", reply_username='" + reply_username + '\'' +
                    ", reply_auth_show='" + reply_auth_show + '\'' +
                    ", reply_ctime='" + reply_ctime + '\'' +
                    ", reply_message='" + reply_message + '\'' +
                    ", reply_floor='" + reply_floor + '\'' +
                    ", reply_uid='" + reply_uid + '\'' +
                    ", manage='" + manage + '\'' +
                    '}';
        }
    }
}
