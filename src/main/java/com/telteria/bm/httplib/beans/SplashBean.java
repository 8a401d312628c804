package com.telteria.bm.httplib.beans;

/**
 * 启动广告 v10/base/startad
 */
public class SplashBean {
}
