/*
 * Paged visa list response: total, offset and pagesize describe the page, and list holds Visa
 * entries read through getters.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 签证列表 v10/visa/visalist
 */
public class HomeVisaBean {

    private int total;
    private int offset;
    private int pagesize;
    private List<Visa> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Visa> getList() {
        return list;
    }

    /**
     * Non-static inner class; entries carry no id, only name, summary and img.
     */
    public class Visa {
        private String name;
        private String summary;
        private String img;

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getImg() {
            return img;
        }
    }
}
