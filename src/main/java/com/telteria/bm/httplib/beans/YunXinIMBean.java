/*
 * Holds a user string and an int touid, read through getters with no setters. touid defaults to 0
 * and user to null when never assigned.
 */
package com.telteria.bm.httplib.beans;

public class YunXinIMBean {
    private String user;
    private int touid;

    @Override
    public String toString() {
        return "YunXinIMBean{" +
                "user='" + user + '\'' +
                ", touid=" + touid +
                '}';
    }

    public int getTouid() {
        return touid;
    }

    public String getUser() {

        return user;
    }
}
