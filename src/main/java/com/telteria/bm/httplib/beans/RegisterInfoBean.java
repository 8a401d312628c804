/*
 * Result shared by sign-in and sign-up: a token string and an alert string, read through getters.
 */
package com.telteria.bm.httplib.beans;

/**
 * 登录、注册 v10/user/signin, v10/user/signup
 */
public class RegisterInfoBean {
    private String token;
    private String alert;

    public String getToken() {
        return token;
    }

    public String getAlert() {
        return alert;
    }
}
