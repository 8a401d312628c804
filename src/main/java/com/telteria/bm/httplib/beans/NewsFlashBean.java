package com.telteria.bm.httplib.beans;

/**
 * 快讯 v10/start/newslist
 */
public class NewsFlashBean {
}
