package com.telteria.bm.httplib.beans;

/**
 * 中介圈和百科 v10/start/newslist
 */
public class HomeMidelBottomBean {
}
