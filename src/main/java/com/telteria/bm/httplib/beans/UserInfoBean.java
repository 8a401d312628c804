/*
 * Holds one user record of nineteen string fields, with a public no-argument constructor, a getter
 * and setter for each field, and a toString listing all of them. Unlike the getter-only beans
 * beside it, every field here can be changed by callers after creation. No setter checks or
 * converts the value it receives.
 */
package com.telteria.bm.httplib.beans;

public class UserInfoBean {

    /**
     * All values are Strings, the totals included, so a count such as total_post must be parsed by
     * the caller. A missing value is null rather than 0.
     */
    private String uid;
    private String username;
    private String avatar;
    private String immigration_status_show;
    private String targetcountry;
    private String auth_show;
    private String gender_show;
    private String total_thread;
    private String total_post;
    private String total_follow;
    private String total_fan;
    private String total_fav_thread;
    private String sign;
    private String h5_url_auth;
    private String ischat;
    /**
     * ischat, isself and isfav are kept as strings, not booleans, so callers compare their text
     * themselves. No method in this class interprets them.
     */
    private String isself;
    private String isfav;
    private String custom;
    private String mobile;

    @Override
    public String toString() {
        // Prints all nineteen fields in declaration order, each quoted, so fields that were never
        // set show as 'null'.
        return "UserInfoBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", immigration_status_show='" + immigration_status_show + '\'' +
                ", targetcountry='" + targetcountry + '\'' +
                ", auth_show='" + auth_show + '\'' +
                ", gender_show='" + gender_show + '\'' +
                ", total_thread='" + total_thread + '\'' +
                ", total_post='" + total_post + '\'' +
                ", total_follow='" + total_follow + '\'' +
                ", total_fan='" + total_fan + '\'' +
                ", total_fav_thread='" + total_fav_thread + '\'' +
                ", sign='" + sign + '\'' +
                ", h5_url_auth='" + h5_url_auth + '\'' +
                ", ischat='" + ischat + '\'' +
                ", isself='" + isself + '\'' +
                ", isfav='" + isfav + '\'' +
                ", custom='" + custom + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    /**
     * The mobile, ischat, isself, isfav and custom accessors come before the constructor, and the
     * rest come after it. Each setter simply replaces the reference, so passing null clears the
     * field.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIschat(String ischat) {
        this.ischat = ischat;
    }

    public void setIsself(String isself) {
        this.isself = isself;
    }

    public void setIsfav(String isfav) {
        this.isfav = isfav;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getIsself() {
        return isself;
    }

    public String getIsfav() {
        return isfav;
    }

    public String getIschat() {
        return ischat;
    }

    /**
     * The constructor assigns nothing, so a new instance has every field null until setters or
     * outside code fill it.
     */
    public UserInfoBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImmigration_status_show() {
        return immigration_status_show;
    }

    public void setImmigration_status_show(String immigration_status_show) {
        this.immigration_status_show = immigration_status_show;
    }

    public String getTargetcountry() {
        return targetcountry;
    }

    public void setTargetcountry(String targetcountry) {
        this.targetcountry = targetcountry;
    }

    public String getAuth_show() {
        return auth_show;
    }

    public void setAuth_show(String auth_show) {
        this.auth_show = auth_show;
    }

    public String getGender_show() {
        return gender_show;
    }

    public void setGender_show(String gender_show) {
        this.gender_show = gender_show;
    }

    public String getTotal_thread() {
        return total_thread;
    }

    public void setTotal_thread(String total_thread) {
        this.total_thread = total_thread;
    }

    public String getTotal_post() {
        return total_post;
    }

    public void setTotal_post(String total_post) {
        this.total_post = total_post;
    }

    public String getTotal_follow() {
        return total_follow;
    }

    public void setTotal_follow(String total_follow) {
        this.total_follow = total_follow;
    }

    public String getTotal_fan() {
        return total_fan;
    }

    public void setTotal_fan(String total_fan) {
        this.total_fan = total_fan;
    }

    public String getTotal_fav_thread() {
        return total_fav_thread;
    }

    public void setTotal_fav_thread(String total_fav_thread) {
        this.total_fav_thread = total_fav_thread;
    }

    public String getSign() {
        return sign;
    }

    /**
     * sign is stored exactly as given; no length or content check applies.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getH5_url_auth() {
        return h5_url_auth;
    }

    /**
     * h5_url_auth is likewise stored as given, with no check on its form.
     */
    public void setH5_url_auth(String h5_url_auth) {
        this.h5_url_auth = h5_url_auth;
    }
}
