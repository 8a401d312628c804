/*
 * Builds the JSON bodies for the client's socket requests; nothing is sent here. Each body holds a
 * "type", most also an "action", and most a "param" object. sendMsgToServer takes such an object,
 * adds the "id" and encrypts it. JSON errors are printed and the partly built object is still
 * returned.
 */
package com.example.talk99sdk.socket;

import android.text.TextUtils;

import com.example.talk99sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSocketSendDao {
    private static UserSocketSendDao Instance;

    /**
     * Creates the instance on first use; the class holds no per-instance state.
     */
    public static UserSocketSendDao getInstance() {
        if (Instance == null) {
            Instance = new UserSocketSendDao();
        }
        return Instance;
    }

    /**
     * 发送心跳
     */
    public JSONObject sendHeartBeat(){
        // A heartbeat has no param and no other fields.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("type" , "appUser");
            mJsonObject.put("action" , "heartbeat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    /**
     * 创建对话
     * groupId：  客服组id（为空时不传）
     * userId ：  为空时不传
     * probeId ： 造访记录Id
     * manual ：  原样传给服务器
     */
    public JSONObject createChat(String groupId, String userId, String probeId, int manual){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("type" , "chat");
            mJsonObject.put("action" , "create");
            JSONObject param = new JSONObject();
            // groupId and probeId must be decimal integers. A non-numeric value throws
            // NumberFormatException, which the broad catch swallows, so the result then has type
            // and action but no param. Example: ("12", "", "5", 1) →
            // {"type":"chat","action":"create","param":{"groupId":12,"probeId":5,"manual":1}}.
            if(!TextUtils.isEmpty(groupId)){
                param.put("groupId" , Integer.parseInt(groupId));
            }
            if(!TextUtils.isEmpty(userId)){
                param.put("userId" , userId);
            }

            if(!TextUtils.isEmpty(probeId)){
                param.put("probeId" , Integer.parseInt(probeId));
            }

            // manual is always included, even when the other keys are left out.
            param.put("manual" , manual);

            mJsonObject.put("param", param);
            ToastUtil.showSystem("创建对话参数：  " + param.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    /**
     * 用户发送关键字自己应答
     * @param keyword 关键字
     */
    public JSONObject selfAnswer(String keyword){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("type" , "robot");
            mJsonObject.put("action" , "send");
            JSONObject param = new JSONObject();
            param.put("message" , keyword);
            mJsonObject.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    /**
     * 发送消息给客服
     * @param category 消息类型
     * @param message 用户的消息
     * @param sendTo 接收者ID
     * @param toType 接收者类型
     * @param toAppId 接收者的appId
     */
    public JSONObject sendMessage(int category, String message, String sendTo, int toType, String toAppId){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("type" , "chat");
            mJsonObject.put("action" , "send");
            JSONObject param = new JSONObject();
            param.put("category" , category);
            param.put("message" , message);
            // The recipient id goes as a string, while category and toType go as numbers.
            param.put("to" , sendTo);
            param.put("toType" , toType);
            param.put("toAppId" , toAppId);
            mJsonObject.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    /**
     * 确认服务器的消息
     */
    public JSONObject messageConfirm(){
        JSONObject mJsonObject = new JSONObject();
        try {
            // A confirm carries only type and error 0, with no action or param.
            mJsonObject.put("type" , "confirm");
            mJsonObject.put("error" , 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    /**
     * 发送用户正在输入信息（预测性发送）
     * @param typeMsg 正在输入的信息
     */
    public JSONObject messagePredictiveInput(String typeMsg){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("type" , "chat");
            mJsonObject.put("action" , "typing");
            JSONObject param = new JSONObject();

            param.put("message" , typeMsg);

            mJsonObject.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    /**
     * 用户离开
     */
    public JSONObject messageLeave(){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("type" , "chat");
            mJsonObject.put("action" , "leave");
            // Sends an empty param object rather than leaving the key out.
            mJsonObject.put("param", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    /**
     * 用户评价对话
     * @param rateDesc 描述
     * @param score  分数
     */
    public JSONObject evaluationDialogue(String rateDesc, int score){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("type" , "chat");
            mJsonObject.put("action" , "rating");
            JSONObject param = new JSONObject();

            // The score is always sent; desc is added only when non-empty.
            param.put("score" , score);

            if(!TextUtils.isEmpty(rateDesc)){
                param.put("desc" , rateDesc);
            }
            mJsonObject.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }
}
