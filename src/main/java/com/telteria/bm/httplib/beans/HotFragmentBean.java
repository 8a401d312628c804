/*
 * Paged hot activity response: total, offset and pagesize describe the page, and list holds Hot
 * entries, each with an id, a title, an image and a time range.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 热门 v10/immigration/hotactivity
 */
public class HotFragmentBean {

    private int total;
    private int offset;
    private int pagesize;
    private List<Hot> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Hot> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each Hot entry belongs to an enclosing HotFragmentBean.
     */
    public class Hot {
        private String activity_id;
        private String title;
        private String img;
        /**
         * starttime and endtime are raw Strings; nothing here parses them or checks that one comes
         * before the other.
         */
        private String starttime;
        private String endtime;

        public String getActivity_id() {
            return activity_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
