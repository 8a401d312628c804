/*
 * Data holder for the about screen, with an image address and a link address exposed through
 * read-only getters.
 */
package com.telteria.bm.httplib.beans;

/**
 * 关于我们 v10/start/about
 */
public class AboutMeBean {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
