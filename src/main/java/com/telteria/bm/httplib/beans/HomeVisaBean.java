package com.telteria.bm.httplib.beans;

/**
 * 签证列表 v10/visa/visalist
 */
public class HomeVisaBean {
}
