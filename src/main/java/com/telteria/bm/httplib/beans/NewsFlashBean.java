/*
 * Paged news flash response: total, offset and pagesize describe the page, and list holds News
 * entries.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 快讯 v10/start/newslist
 */
public class NewsFlashBean {

    private int total;
    private int offset;
    private int pagesize;
    private List<News> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<News> getList() {
        return list;
    }

    /**
     * Non-static inner class whose entries hold a title, a time string and a thread id, all as
     * Strings.
     */
    public class News {
        private String title;
        private String ctime;
        private String thread_id;

        public String getTitle() {
            return title;
        }

        public String getCtime() {
            return ctime;
        }

        public String getThread_id() {
            return thread_id;
        }
    }
}
