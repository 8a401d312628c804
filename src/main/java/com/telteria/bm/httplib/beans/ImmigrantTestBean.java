package com.telteria.bm.httplib.beans;

/**
 * 移民测评题目 v10/immigration/options
 */
public class ImmigrantTestBean {
}
