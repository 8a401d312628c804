/*
 * Paged question list response: total, offset and pagesize, plus a list of ImmigrantTestItemBean
 * entries, all read-only through getters.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 移民测评题目 v10/immigration/options
 */
public class ImmigrantTestBean {

    private int total;
    private int offset;
    private int pagesize;
    private List<ImmigrantTestItemBean> list;

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<ImmigrantTestItemBean> getList() {
        return list;
    }
}
