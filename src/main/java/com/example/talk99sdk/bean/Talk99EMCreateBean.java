/*
 * Agent details returned when a chat is created. JsonHelper.resolveCreateChat fills it with Gson
 * by matching JSON keys to these field names, so renaming a field breaks the mapping.
 */
package com.example.talk99sdk.bean;

/**
 * 创建对话的返回：客服（或机器人）的信息
 */
public class Talk99EMCreateBean {
    private String userId;
    private String userName;
    private String photo;
    private int fromType;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getFromType() {
        return fromType;
    }
}
