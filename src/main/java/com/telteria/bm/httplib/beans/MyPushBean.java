/*
 * Holds one page of push messages: the total, offset and pagesize counts plus a list of MyPush.
 * Fields are only read through getters, and toString prints the counts and each message.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class MyPushBean {

    /**
     * total : 1651
     * offset : 0
     * pagesize : 20
     */

    private int total;
    private int offset;
    private int pagesize;
    /**
     * Null when the key is absent.
     */
    private List<MyPush> list;

    @Override
    public String toString() {
        return "MyPushBean{" +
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

    public List<MyPush> getList() {
        return list;
    }

    /**
     * type and object_id are Strings, for example "1" and "0", so any branching on them must
     * compare text. The sample shows object_id "0" next to type "1".
     */
    public class MyPush {
        /**
         * push_id : 109
         * type : 1
         * object_id : 0
         * ctime : 2017-08-31 13:42
         */

        private String push_id;
        private String title;
        private String content;
        private String type;
        private String object_id;
        private String ctime;

        @Override
        public String toString() {
            // Prints every field, with 'null' for those that were never set.
            return "MyPush{" +
                    "push_id='" + push_id + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", type='" + type + '\'' +
                    ", object_id='" + object_id + '\'' +
                    ", ctime='" + ctime + '\'' +
                    '}';
        }

        public String getPush_id() {
            return push_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getObject_id() {
            return object_id;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
