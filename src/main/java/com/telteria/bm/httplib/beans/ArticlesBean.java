/*
 * Holds one page of article results: the total, offset and pagesize counts plus a list of
 * Articles. There are no setters or constructors that assign fields. The field names match the
 * sample keys, so a field-name mapper such as Gson fills them. toString prints the counts and then
 * each Articles entry.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class ArticlesBean {


    /**
     * Every value is a String, counts included. For example, views "20763" and replys "19" must be
     * parsed by the caller before any arithmetic. An empty img, as in the sample, arrives as ""
     * rather than null.
     */
    public class Articles {
        /**
         * thread_id : 36553
         * title : 请问各位嘉屋的无敌搞钱的专家，有简单点儿的养老移民方式。
         * img :
         * ctime : 2017-08-25 14:21
         * views : 20763
         * replys : 19
         */

        private String thread_id;
        private String uid;
        private String username;
        private String avatar;
        private String title;
        private String img;
        /**
         * ctime is text such as "2017-08-25 14:21" and is not parsed into a date here.
         */
        private String ctime;
        private String views;
        private String replys;

        @Override
        public String toString() {
            // Missing fields print as the text "null" rather than failing.
            return "Articles{" +
                    "tread_id='" + thread_id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", ctime='" + ctime + '\'' +
                    ", views='" + views + '\'' +
                    ", replys='" + replys + '\'' +
                    '}';
        }

        public String getTread_id() {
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

        public String getTitle() {
            return title;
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
     * Null when the "list" key is absent; an empty JSON array gives an empty list instead.
     */
    private List<Articles> list;

    @Override
    public String toString() {
        return "ArticlesBean{" +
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

    public List<Articles> getList() {
        return list;
    }

}
