/*
 * Turns server JSON into chat objects. resolveChatMessage builds a MsgAndVisitorBean from an agent
 * message with org.json plus stored visitor ids. resolveCreateChat maps a create-chat reply onto
 * Talk99EMCreateBean with Gson.
 */
package com.example.talk99sdk.util;

import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.bean.Talk99EMCreateBean;
import com.example.talk99sdk.config.SystemProperty;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * 客服发来的消息（解密后的 data）：{"from","fromType","category","message","nickname","photo","time"}。
     * 消息归入本访客的会话（from = user_uniqueId），显示在左边
     */
    public static MsgAndVisitorBean resolveChatMessage(String json) {
        MsgAndVisitorBean bean = new MsgAndVisitorBean();
        // Null input and malformed JSON both give an empty bean, because the JSONObject
        // constructor throws before any setter runs.
        if (json == null) {
            return bean;
        }
        try {
            JSONObject object = new JSONObject(json);
            // Each message gets a fresh 32-character key: a random UUID with its dashes removed.
            bean.setKey(UUID.randomUUID().toString().replace("-", ""));
            bean.setFrom(SystemProperty.getProperty("user_uniqueId", ""));
            bean.setUserId(SystemProperty.getProperty("user_appViewerId", ""));
            bean.setMsgType(false);
            // Missing keys default to 0 for the ints, empty text for the strings and the current
            // time for time.
            bean.setFromType(object.optInt("fromType"));
            bean.setCategory(object.optInt("category"));
            bean.setMessage(object.optString("message"));
            bean.setNickname(object.optString("nickname"));
            bean.setAvatar(object.optString("photo"));
            bean.setTime(object.optLong("time", System.currentTimeMillis()));
            bean.setMsgSate(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static Talk99EMCreateBean resolveCreateChat(String json) {
        return GsonHelper.fromJson(json, Talk99EMCreateBean.class);
    }
}
