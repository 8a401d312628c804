/*
 * Holds one chat message row for the xUtils database layer: the @Table and @Column annotations map
 * each annotated field to a column of the MsgAndVisitorDb table, and plain getters and setters
 * expose every field. Because _id is the id column, rows are keyed by it. toId, toType and toAppId
 * carry no @Column annotation, so they live in memory and in Java serialization but are not
 * columns. toString lists every field except _id and key, for logging.
 */
package com.example.talk99sdk.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MsgAndVisitorDb")
public class MsgAndVisitorBean implements Serializable {
    /**
     * isId makes _id the primary key column of the table.
     */
    @Column(name = "_id", isId = true)
    private int _id;
    @Column(name = "userId")
    private String userId;
    @Column(name = "key")
    private String key;
    @Column(name = "msgType")
    private boolean msgType;
    @Column(name = "fromType")
    private int fromType;
    /**
     * The Java field is named from but is stored under the column name fromId, so queries must use
     * fromId.
     */
    @Column(name = "fromId")
    private String from;
    @Column(name = "time")
    private long time;
    @Column(name = "category")
    private int category;
    @Column(name = "message")
    private String message;
    @Column(name = "nickname")
    private String nickname;
    /**
     * Both the column and the field keep the capital A; setAvatar assigns to it without this
     * because its parameter is lowercase.
     */
    @Column(name = "Avatar")
    private String Avatar;
    /**
     * The column name is spelled exactly like the field, so renaming the column string changes the
     * stored schema.
     */
    @Column(name = "msgSate")
    private int msgSate;

    public int getMsgSate() {
        return msgSate;
    }

    public void setMsgSate(int msgSate) {
        this.msgSate = msgSate;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }

    private String toId;//对象id
    private int toType;//转入对话分类
    private String toAppId;//对象所属公众号

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public int getToType() {
        return toType;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }

    public String getToAppId() {
        return toAppId;
    }

    public void setToAppId(String toAppId) {
        this.toAppId = toAppId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    @Override
    public String toString() {
        return "MsgAndVisitorBean:{" +
                "userId:" + userId + '\'' +
                "fromType:" + fromType +
                ", from='" + from + '\'' +
                ", time=" + time +
                ", category=" + category +
                ", message='" + message + '\'' +
                ", msgType=" + msgType +
                ", nickname='" + nickname + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", msgSate=" + msgSate +
                ", toId='" + toId + '\'' +
                ", toType=" + toType +
                ", toAppId='" + toAppId + '\'' +
                '}';
    }
}
