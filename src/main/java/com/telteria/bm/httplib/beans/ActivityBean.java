package com.telteria.bm.httplib.beans;

/**
 * 活动列表 v10/start/activitylist
 */
public class ActivityBean {
}
