/*
 * Holds one record of eighteen string fields and exposes each through a getter, plus a toString
 * that lists every field by name. No method of the class writes a field, so values can only arrive
 * from outside its declared methods, such as through reflection. Until then every getter returns
 * null.
 */
package com.telteria.bm.httplib.beans;

public class PostDetailsBean {

    /**
     * Every field is typed String, including views, replys and likes, so callers must parse any
     * numbers themselves and handle null when a field was never filled.
     */
    private String thread_id;
    private String isfav;
    private String title;
    private String summary;
    private String img;
    private String ctime;
    private String views;
    private String replys;
    private String likes;
    private String message;
    private String uid;
    private String username;
    private String avatar;
    private String isfollow;
    private String islike;
    private String forum_id;
    private String forum_name;
    private String manage;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and Java string concatenation turns a null
        // reference into the text null. A title that was never set therefore prints as
        // title='null'.
        return "PostDetailsBean{" +
                "thread_id='" + thread_id + '\'' +
                ", isfav='" + isfav + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", img='" + img + '\'' +
                ", ctime='" + ctime + '\'' +
                ", views='" + views + '\'' +
                ", replys='" + replys + '\'' +
                ", likes='" + likes + '\'' +
                ", message='" + message + '\'' +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isfollow='" + isfollow + '\'' +
                ", islike='" + islike + '\'' +
                ", forum_id='" + forum_id + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", manage='" + manage + '\'' +
                '}';
    }

    /**
     * Each getter returns the stored reference as it is. There is no trimming, defaulting or
     * conversion, so whatever was placed in the field, null included, reaches the caller.
     */
    public String getThread_id() {
        return thread_id;
    }

    public String getIsfav() {
        return isfav;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public String getCtime() {
        return ctime;
    }

    public String getViews() {
        return views;
    }

    public String getReplys() {
        return replys;
    }

    public String getLikes() {
        return likes;
    }

    public String getMessage() {
        return message;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getIslike() {
        return islike;
    }

    public String getForum_id() {
        return forum_id;
    }

    public String getForum_name() {
        return forum_name;
    }

    public String getManage() {
        return manage;
    }
}
