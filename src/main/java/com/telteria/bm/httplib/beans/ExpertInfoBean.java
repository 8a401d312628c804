/*
 * Paged expert list response with the same total, offset and pagesize fields as the other list
 * beans, plus a list of Expert entries. Every field is private, with a getter and no setter.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 专家列表 v10/start/expert
 */
public class ExpertInfoBean {

    private int total;
    private int offset;
    private int pagesize;
    private List<Expert> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Expert> getList() {
        return list;
    }

    /**
     * Non-static inner class, so creating an Expert needs an enclosing ExpertInfoBean instance.
     */
    public class Expert {
        private String uid;
        private String img;
        private String name;
        private String name_en;
        private String title;
        private String country;
        /**
         * workyears is held as a String, so any numeric use must parse it and cope with null or
         * non-numeric text.
         */
        private String workyears;

        public String getUid() {
            return uid;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public String getTitle() {
            return title;
        }

        public String getCountry() {
            return country;
        }

        public String getWorkyears() {
            return workyears;
        }
    }
}
