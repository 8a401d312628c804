package com.telteria.bm.httplib.beans;

/**
 * 专家列表 v10/start/expert
 */
public class ExpertInfoBean {
}
