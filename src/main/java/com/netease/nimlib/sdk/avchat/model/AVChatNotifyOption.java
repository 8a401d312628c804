package com.netease.nimlib.sdk.avchat.model;

/** Push-notification options of an audio/video call invitation. */
public class AVChatNotifyOption {
    public boolean apnsInuse;
    public boolean apnsBadge;
    public boolean apnsWithPrefix;
    public String apnsContent;
    public String extendMessage;
    public String apnsPayload;
    public String pushSound;
}
