/*
 * Holds the report reasons as a plain list of strings, with no paging fields.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 举报理由 v10/base/reportoption
 */
public class ReportOptionBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
