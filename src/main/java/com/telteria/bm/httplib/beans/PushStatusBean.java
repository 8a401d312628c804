/*
 * Holds two string values, group and ask, with a getter and setter for each and a toString listing
 * both. Fields left unset stay null and print as 'null'.
 */
package com.telteria.bm.httplib.beans;

public class PushStatusBean {
    private String group;
    private String ask;

    @Override
    public String toString() {
        return "PushStatusBean{" +
                "group='" + group + '\'' +
                ", ask='" + ask + '\'' +
                '}';
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }
}
