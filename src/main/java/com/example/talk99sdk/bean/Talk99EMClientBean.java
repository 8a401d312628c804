/*
 * Carries the SDK client settings: company id, app id, device and app identity, secret, custom
 * fields for the first handshake, and flags for the chat screen. Values come from either the
 * nine-argument constructor or from setters; the screen flags can only be set through setters.
 * Getters return the fields as set, except getAppViewerId, which substitutes a fixed string when
 * the stored id is null or empty. customerInfo starts as an empty map, but the constructor and
 * setCustomerInfo replace it with whatever map is passed, including null.
 */
package com.example.talk99sdk.bean;

import android.text.TextUtils;

import java.util.HashMap;

public class Talk99EMClientBean {
    //在开启聊天询问窗口点击询问输入框是否离开聊天页面
    private boolean isChatLeave;

    public boolean isChatLeave() {
        return isChatLeave;
    }

    public void setChatLeave(boolean chatLeave) {
        isChatLeave = chatLeave;
    }

    //用户在与客服沟通过程中，点击返回按钮时是否弹出是否离开聊天页面
    private boolean isShowBackDialog;

    public boolean isShowBackDialog() {
        return isShowBackDialog;
    }

    public void setShowBackDialog(boolean showBackDialog) {
        isShowBackDialog = showBackDialog;
    }

    //是否在结束聊天的时候显示客户评价界面
    private boolean isShowEvaluation;

    //服务通知是否打开
    private boolean isServiceNotice = true;

    public boolean isShowEvaluation() {
        return isShowEvaluation;
    }

    public void setShowEvaluation(boolean showEvaluation) {
        isShowEvaluation = showEvaluation;
    }

    /**
     * Returns true unless setServiceNotice(false) was called, because this field starts as true
     * while the other flags start as false.
     */
    public boolean isServiceNotice() {
        return isServiceNotice;
    }

    public void setServiceNotice(boolean serviceNotice) {
        isServiceNotice = serviceNotice;
    }

    //是否打印日志
    private boolean isPrint;

    public boolean isPrint() {
        return isPrint;
    }

    public void setPrint(boolean print) {
        isPrint = print;
    }

    //公司标识
    private int compId;

    public int getCompId() {
        return compId;
    }

    public void setCompId(int compId) {
        this.compId = compId;
    }

    //认证公众号
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    //1平台默认版本号
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    //设备id
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    //模块标识
    private int probeId;

    public int getProbeId() {
        return probeId;
    }

    public void setProbeId(int probeId) {
        this.probeId = probeId;
    }

    //app版本
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    //公众号用户唯一标识
    private String appViewerId;

    public String getAppViewerId() {
        // TextUtils.isEmpty treats null and "" alike, so an unset id and an empty one both yield
        // the fixed default; toString still prints the raw field, which may be null.
        return TextUtils.isEmpty(appViewerId) ? "123456" : appViewerId;
    }

    public void setAppViewerId(String appViewerId) {
        this.appViewerId = appViewerId;
    }

    //密钥
    private String appSecret;

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    //第一次握手时候start添加附加的自定义bean
    private HashMap<String, String> customerInfo = new HashMap<>();

    /**
     * Returns the live map, not a copy, so a caller's put changes this bean's customer info.
     */
    public HashMap<String, String> getCustomerInfo() {
        return customerInfo;
    }

    /**
     * Null is accepted and stored; getCustomerInfo then returns null.
     */
    public void setCustomerInfo(HashMap<String, String> customerInfo) {
        this.customerInfo = customerInfo;
    }

    public Talk99EMClientBean() {
    }

    /**
     * The screen flags keep their defaults here: false, except isServiceNotice, which stays true.
     */
    public Talk99EMClientBean(int compId, String appId, int version, String deviceId, int probeId, String appVersion
            , String appViewerId, String appSecret, HashMap<String, String> customerInfo) {
        this.compId = compId;
        this.appId = appId;
        this.version = version;
        this.deviceId = deviceId;
        this.probeId = probeId;
        this.appVersion = appVersion;
        this.appViewerId = appViewerId;
        this.appSecret = appSecret;
        // Stores the caller's map by reference, so later changes to that map show up here.
        this.customerInfo = customerInfo;

    }

    @Override
    public String toString() {
        // Lists only the connection settings; the screen flags and customerInfo are left out, and
        // appViewerId is printed raw, so it can show null even when getAppViewerId returns the
        // default.
        return "compId=" + compId +
                ", appId='" + appId + '\'' +
                ", version=" + version +
                ", deviceId='" + deviceId + '\'' +
                ", probeId=" + probeId +
                ", appVersion='" + appVersion + '\'' +
                ", appViewerId='" + appViewerId + '\'' +
                ", appSecret='" + appSecret + '\'' +
                '}';
    }
}
