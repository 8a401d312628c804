/*
 * Name and download address of a file message; Serializable so it can travel as the fileBean
 * intent extra that the file download screen reads.
 */
package com.example.talk99sdk.bean;

import java.io.Serializable;

/**
 * 文件消息体：{"name":..,"url":..}
 */
public class MsgOtherBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }
}
