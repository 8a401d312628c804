/*
 * Immutable event object that carries a status code, as listed below, and the token that goes with
 * it.
 */
package com.telteria.bm.telteria.event;

/**
 * 登录状态变化：1 登录成功，2 退出登录，3 资料已修改
 */
public class LoginEvent {
    private int status;
    private String token;

    public LoginEvent(int status, String token) {
        this.status = status;
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
