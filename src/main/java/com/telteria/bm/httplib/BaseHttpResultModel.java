/*
 * Has only getters, so code, msg and data can be set only reflectively, as a JSON converter does,
 * with data typed by T.
 */
package com.telteria.bm.httplib;

/**
 * 服务器返回的统一结构 {code, msg, data}
 */
public class BaseHttpResultModel<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
