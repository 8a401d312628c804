/*
 * The id stays 0 until setKey is called; the handler is fixed at construction.
 */
package com.example.talk99sdk.socket;

/**
 * 一次 socket 请求：key 为请求 id，value 接收对应的回复（可为 null）
 */
public class WebSocketBean {
    private long key;
    private WebSocketInteractor value;

    public WebSocketBean(WebSocketInteractor value) {
        this.value = value;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public WebSocketInteractor getValue() {
        return value;
    }
}
