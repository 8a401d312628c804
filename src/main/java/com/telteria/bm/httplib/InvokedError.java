/*
 * Holds an error type and its message. The one-argument constructor picks a fixed Chinese message
 * from the type, and the two-argument constructor takes the text as given.
 */
package com.telteria.bm.httplib;

/**
 * 请求出错：1 处理返回结果出错（没有数据、服务器拒绝），2 请求失败（网络、解析、HTTP 错误码）
 */
public class InvokedError {
    public static final int TYPE_ERROR_GSON = 1;
    public static final int TYPE_ERROR_NET = 2;

    private int type;
    private String message;

    public InvokedError(int type) {
        this.type = type;
        // Any type other than TYPE_ERROR_GSON, including unknown values, gets the network-failure
        // message.
        this.message = type == TYPE_ERROR_GSON ? "数据解析错误" : "网络请求失败";
    }

    /**
     * 服务器拒绝（code 不为 1、2）：message 是它给的 msg
     */
    public InvokedError(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "InvokedError{type=" + type + ", message='" + message + "'}";
    }
}
