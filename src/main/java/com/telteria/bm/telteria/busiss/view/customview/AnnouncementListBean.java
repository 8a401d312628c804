/*
 * One announcement's text, shown as a MarqueeView line and passed to its click listener.
 */
package com.telteria.bm.telteria.busiss.view.customview;

/**
 * 滚动公告的一条
 */
public class AnnouncementListBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
