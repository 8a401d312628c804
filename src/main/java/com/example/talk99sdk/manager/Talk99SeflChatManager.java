/*
 * Sends chat traffic over the SDK socket. Each send builds a JSON payload with UserSocketSendDao
 * and passes it to MsgSocketEcho with a WebSocketBean, whose interactor receives the reply or
 * error and forwards it to the caller's InitCallBack. File uploads instead run on an
 * UploadFileThread, and its result is mapped to the same callback.
 */
package com.example.talk99sdk.manager;

import android.content.Context;

import com.example.talk99sdk.listener.InitCallBack;
import com.example.talk99sdk.listener.UploadListener;
import com.example.talk99sdk.socket.MsgSocketEcho;
import com.example.talk99sdk.socket.UserSocketSendDao;
import com.example.talk99sdk.socket.WebSocketBean;
import com.example.talk99sdk.socket.WebSocketInteractor;
import com.example.talk99sdk.thread.UploadFileThread;

import org.json.JSONObject;

public class Talk99SeflChatManager {

    /**
     * @param type         消息类型
     * @param to           接收人 id
     * @param fromId       当前聊天用户的id
     * @param category     消息类型，文本、图片
     * @param message      消息内容
     */
    public static void selfSendMessage(int type,String to, String fromId, int category,String message){

        // Both socket callbacks are empty, so replies and errors for this message are not reported
        // to the caller.
        JSONObject sendMsg = UserSocketSendDao.getInstance().sendMessage(category, message, to, type, "");

        MsgSocketEcho.sendMsgToServer(sendMsg,new WebSocketBean(new WebSocketInteractor() {
            @Override
            public void onGetMessage(long key, String msg) {

            }

            @Override
            public void onError() {

            }
        }));
    }


    public static void selfSendToRobot(String message,InitCallBack initCallBack){

        // initCallBack must be non-null. The reply content goes to onSuccess, and an error reports
        // a fixed "send failed" text.
        JSONObject sendMsg = UserSocketSendDao.getInstance().selfAnswer(message);

        MsgSocketEcho.sendMsgToServer(sendMsg,new WebSocketBean(new WebSocketInteractor() {
            @Override
            public void onGetMessage(long key, String content) {
                    initCallBack.onSuccess(content);
            }

            @Override
            public void onError() {
                initCallBack.onFailed("发送失败");
            }
        }));
    }

    public static void createChat(String userId,String project_id,String nickname,InitCallBack initCallBack){

        // The raw reply content is passed to onSuccess, and a failure reports a fixed "create chat
        // failed" text.
        JSONObject sendMsg = UserSocketSendDao.getInstance().createChat(null, userId, project_id, 0);

        MsgSocketEcho.sendMsgToServer(sendMsg,new WebSocketBean(new WebSocketInteractor() {
            @Override
            public void onGetMessage(long key, String content) {
                initCallBack.onSuccess(content);
            }

            @Override
            public void onError() {
                initCallBack.onFailed("创建对话失败");
            }
        }));
    }

    /**
     * @param context                   上下文
     * @param zipFilePath               文件路径
     * @param TimeOut                   超时设置
     * @param initCallBack              回调
     */
    public static void uploadFile(Context context,String zipFilePath,int TimeOut, InitCallBack initCallBack){
        // Starts a new UploadFileThread on each call. A null result counts as a failure with a
        // fixed "upload failed" text, and any other result reaches onSuccess as its toString.
        new UploadFileThread(context, zipFilePath, TimeOut, false, new UploadListener() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    initCallBack.onFailed("上传失败");
                } else {
                    initCallBack.onSuccess(result.toString());
                }
            }
        }).start();
    }

}
