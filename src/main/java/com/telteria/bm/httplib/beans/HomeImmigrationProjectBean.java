/*
 * Paged immigration project list response: total, offset and pagesize describe the page, and list
 * holds Immigration entries. Everything is read through getters only.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 移民项目列表 v10/immigration/immigrationlist
 */
public class HomeImmigrationProjectBean {

    private int total;
    private int offset;
    private int pagesize;
    private List<Immigration> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Immigration> getList() {
        return list;
    }

    /**
     * Non-static inner class tied to an enclosing HomeImmigrationProjectBean; its id is a String,
     * unlike the int immigration_id in HomeInfoBean.CustomDataBean.
     */
    public class Immigration {
        private String immigration_id;
        private String name;
        private String property;
        private String summary;
        private String img;
        /**
         * doingtime and needmoney are kept as raw Strings, so any formatting or parsing is left to
         * callers, and a missing value is null.
         */
        private String doingtime;
        private String needmoney;

        public String getImmigration_id() {
            return immigration_id;
        }

        public String getName() {
            return name;
        }

        public String getProperty() {
            return property;
        }

        public String getSummary() {
            return summary;
        }

        public String getImg() {
            return img;
        }

        public String getDoingtime() {
            return doingtime;
        }

        public String getNeedmoney() {
            return needmoney;
        }
    }
}
