/*
 * Start-up ad response holding a single image address string.
 */
package com.telteria.bm.httplib.beans;

/**
 * 启动广告 v10/base/startad
 */
public class SplashBean {

    private String img;

    public String getImg() {
        return img;
    }
}
