/*
 * Holds one page of chat messages: the total, offset and pagesize counts plus a list of Chat
 * entries. Fields are read only through getters; ints default to 0 and the list stays null when a
 * key is missing.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class ChatBean {

    /**
     * total : 1651
     * offset : 0
     * pagesize : 20
     */

    private int total;
    private int offset;
    private int pagesize;
    private List<Chat> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Chat> getList() {
        return list;
    }

    /**
     * uid is an int here, unlike the String ids in the other beans. showtime holds only a clock
     * time such as "14:21", with no date.
     */
    public class Chat {
        /**
         * img :
         * content : 请问各位嘉屋的无敌搞钱的专家，有简单点儿的养老移民方式。
         * showtime : 14:21
         */

        private int uid;
        private String username;
        private String img;
        private String content;
        private String showtime;

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getShowtime() {
            return showtime;
        }
    }
}
