/*
 * Pairs a request's JSON body with its WebSocketBean callback, so MsgSocketEcho can queue both
 * before the socket opens and replay them together in onOpen.
 */
package com.example.talk99sdk.socket;

import org.json.JSONObject;

public class SocketSendBean {
    private JSONObject object;
    private WebSocketBean socketBean;

    public SocketSendBean() {

    }

    public SocketSendBean(JSONObject object, WebSocketBean socketBean) {
        this.object = object;
        this.socketBean = socketBean;
    }

    public WebSocketBean getSocketBean() {
        return socketBean;
    }

    public void setSocketBean(WebSocketBean socketBean) {
        this.socketBean = socketBean;
    }

    public JSONObject getObject() {
        return object;
    }

    public void setObject(JSONObject object) {
        this.object = object;
    }
}
