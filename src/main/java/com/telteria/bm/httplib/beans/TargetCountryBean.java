/*
 * Wraps one page of TargetCountry entries together with total, offset and pagesize counts, exposed
 * through getters only. Its toString prints the list through each element's own toString.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class TargetCountryBean {

    /**
     * The ints default to 0 and list to null when nothing assigns them. getList hands out the
     * stored list reference itself.
     */
    private int total;
    private int offset;
    private int pagesize;
    private List<TargetCountry> list;

    public TargetCountryBean() {
    }

    @Override
    public String toString() {
        return "TargetCountryBean{" +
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

    public List<TargetCountry> getList() {
        return list;
    }
}
