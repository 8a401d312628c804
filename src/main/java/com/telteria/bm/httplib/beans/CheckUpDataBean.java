/*
 * Holds an update prompt's title and url. Both fields are package-private, read through getters,
 * and null when missing.
 */
package com.telteria.bm.httplib.beans;

public class CheckUpDataBean {

    /**
     * title : 升级
     */

    String title;
    String url;


    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
