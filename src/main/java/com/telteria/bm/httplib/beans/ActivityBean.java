/*
 * Paged activity list response: total, offset and pagesize describe the page and list holds its
 * entries. Fields have getters and no setters. Any field that is never filled stays 0 or null.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 活动列表 v10/start/activitylist
 */
public class ActivityBean {

    private int total;
    private int offset;
    private int pagesize;
    private List<Activity> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Activity> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each Activity entry is tied to an enclosing ActivityBean
     * instance.
     */
    public class Activity {
        private String thread_id;
        private String title;
        private String img;
        private String ctime;

        public String getThread_id() {
            return thread_id;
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
    }
}
