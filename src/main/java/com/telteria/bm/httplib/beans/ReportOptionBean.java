package com.telteria.bm.httplib.beans;

/**
 * 举报理由 v10/base/reportoption
 */
public class ReportOptionBean {
}
