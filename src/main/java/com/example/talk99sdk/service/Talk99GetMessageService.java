/*
 * Keeps a socket message channel running and turns incoming server messages into in-app
 * broadcasts. Each start command makes this service the MsgSocketEcho callback, registers for
 * TALK99_KEEP_ALIVE so it can restart KeepAliveService, and sends a heartbeat every seven seconds
 * while a network is connected. Incoming data can re-initialise the client on an init error code,
 * is acknowledged when it carries data, is broadcast raw, and for chat messages is decrypted,
 * saved and announced. When destroyed, the service broadcasts TALK99_GET_MESSAGE so that
 * KeepAliveService can start it again.
 */
package com.example.talk99sdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.example.talk99sdk.base.Talk99EMClient;
import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.bean.Talk99EMClientBean;
import com.example.talk99sdk.config.Constants;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.listener.InitCallBack;
import com.example.talk99sdk.manager.SQManager;
import com.example.talk99sdk.socket.MsgSocketEcho;
import com.example.talk99sdk.socket.UserSocketSendDao;
import com.example.talk99sdk.socket.WebSocketBean;
import com.example.talk99sdk.socket.WebSocketInteractor;
import com.example.talk99sdk.util.InternetUtils;
import com.example.talk99sdk.util.JsonHelper;
import com.example.talk99sdk.util.ToastUtil;
import com.example.talk99sdk.util.encryption.EncryptHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Talk99GetMessageService extends Service implements WebSocketInteractor.msgSocketOpenInteractor {

    /**
     * Extra key for the chat text; TalkNoticeMsgReceiver reads the same literal.
     */
    static final String NOTICE_MSG_KEY = "notice_msg";
    public static final String TALK99_KEEP_ALIVE = "talk99_keep_alive";

    private GetMessageReceiver aliveReceiver;
    private Timer mTimer;

    /**
     * Starts both services. On O or later with notices on, KeepAliveService is launched with
     * startForegroundService, which relies on its onCreate calling startForeground under the same
     * condition.
     */
    public static void startService(Context context) {
        boolean isNotice = SystemProperty.getProperty("user_service_notice", true);
        ToastUtil.showSystem("startService控制显示： " + isNotice);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isNotice) {
            context.startForegroundService(new Intent(context, KeepAliveService.class));
        } else {
            context.startService(new Intent(context, KeepAliveService.class));
        }
        context.startService(new Intent(context, Talk99GetMessageService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ToastUtil.showSystem("onStartCommand");

        // Re-run on every start command, and this service then becomes the socket's open and data
        // callback.
        MsgSocketEcho.init();
        MsgSocketEcho.setmInteractor(this);
        if (aliveReceiver != null)
            unregisterReceiver(aliveReceiver);
        IntentFilter intentFilter = new IntentFilter(TALK99_KEEP_ALIVE);
        aliveReceiver = new GetMessageReceiver();
        registerReceiver(aliveReceiver, intentFilter);

        // Cancelling the old timer keeps repeated start commands from stacking heartbeat tasks.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        // The first heartbeat runs after 5 ms, then one runs every 7000 ms.
        mTimer.schedule(new MyHeartTask(), 5L, 7000L);
        return START_STICKY;
    }

    @Override
    public void onMsgOpen() {

    }

    @Override
    public void onMsgDate(long key, String data) {
        try {
            JSONObject object = new JSONObject(data);
            // isNull skips messages where "error" is missing or JSON null; only the init error
            // code causes re-initialisation.
            if (!object.isNull("error") && object.optInt("error") == Constants.ERROR_CODE_INIT) {
                //用保存的配置重新初始化客户端
                Talk99EMClientBean talk99EMClientBean = new Talk99EMClientBean();
                // The client is rebuilt from saved properties: compId defaults to 0 and the other
                // fields to null if they were never stored.
                talk99EMClientBean.setCompId(SystemProperty.getProperty("user_compid", 0));
                talk99EMClientBean.setAppId(SystemProperty.getProperty("user_appId", null));
                talk99EMClientBean.setAppSecret(SystemProperty.getProperty("user_secret", null));
                talk99EMClientBean.setAppViewerId(SystemProperty.getProperty("user_appViewerId", null));
                talk99EMClientBean.setAppVersion(SystemProperty.getProperty("user_app_version", null));

                ToastUtil.showSystem(talk99EMClientBean.toString());
                // The result of re-initialisation is only shown through ToastUtil.showSystem.
                Talk99EMClient.init(this, talk99EMClientBean, new InitCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtil.showSystem("再次 : " + msg);
                    }

                    @Override
                    public void onFailed(String error) {
                        ToastUtil.showSystem("再次 : " + error);
                    }
                });
            }

            // Any message with a non-null "data" field gets a confirm message sent back to the
            // server.
            if (!object.isNull("data")) {
                JSONObject messageId = UserSocketSendDao.getInstance().messageConfirm();
                MsgSocketEcho.sendMsgToServer(messageId, new WebSocketBean(null));
            }

            // Every message that parses as JSON is broadcast as raw text inside this app, whatever
            // its type.
            sendBroadcast(new Intent("receive_msg").setPackage(getPackageName()).putExtra("msg", data));

            if (!object.isNull("type")) {
                String type = object.getString("type");
                // Only "chat" messages are acted on; "status" and "event" messages are currently
                // ignored.
                if (type.equals("chat")) {
                    // decode returns the decrypted "data" field, or null if it is missing or does
                    // not parse.
                    MsgAndVisitorBean msgAndVisitorBean = JsonHelper.resolveChatMessage(decode(data));
                    // A reminder is sent only when the resolved chat message has non-empty text.
                    if (!TextUtils.isEmpty(msgAndVisitorBean.getMessage())) {
                        sendRemind(msgAndVisitorBean);
                    }
                } else if (type.equals("status")) {

                } else if (type.equals("event")) {

                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the message is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Decrypts the "data" field with the saved user_secret property.
     */
    private String decode(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (!object.isNull("data")) {
                return EncryptHelper.decode(object.getString("data"), SystemProperty.getProperty("user_secret", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves the message and then sends two broadcasts limited to this app: the full bean on
     * user_msg_broad_receiver, and the text alone under NOTICE_MSG_KEY on
     * com.talk99sdk.RECEIVE_MESSAGE.
     */
    private void sendRemind(MsgAndVisitorBean msgAndVisitorBean) {
        //保存到本地数据库
        SQManager.saveReciveMsg(msgAndVisitorBean);
        Intent broadIntent = new Intent("user_msg_broad_receiver");
        broadIntent.setPackage(getPackageName());
        broadIntent.putExtra("msg", msgAndVisitorBean);
        sendBroadcast(broadIntent);
        Intent intent = new Intent("com.talk99sdk.RECEIVE_MESSAGE");
        intent.setPackage(getPackageName());
        intent.putExtra(NOTICE_MSG_KEY, msgAndVisitorBean.getMessage());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Stops heartbeats so that no task keeps running after the service is gone.
        if (mTimer != null) {
            mTimer.cancel();  //退出计时器
            mTimer.purge();   //清除已取消的任务
            mTimer = null;
        }

        if (aliveReceiver != null)
            unregisterReceiver(aliveReceiver);
        ToastUtil.showSystem("消息服务死掉");
        // KeepAliveService's receiver handles this broadcast by starting this service again.
        sendBroadcast(new Intent(KeepAliveService.TALK99_GET_MESSAGE));
        super.onDestroy();
    }

    /**
     * Restarts KeepAliveService when it reports that it has died.
     */
    public class GetMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.showSystem("开启保活服务");

            boolean isNotice = SystemProperty.getProperty("user_service_notice", true);
            ToastUtil.showSystem("onReceive控制显示： " + isNotice);
            // On O or later (API 26 and up) with notices turned off, neither branch runs, so
            // KeepAliveService is not restarted. Below 26 it is always started as a plain service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isNotice) {
                context.startForegroundService(new Intent(context, KeepAliveService.class));
            } else if(Build.VERSION.SDK_INT < 26){
                context.startService(new Intent(context, KeepAliveService.class));
            }
        }
    }

    /**
     * Sends a heartbeat only while a network is connected; its reply callback ignores both errors
     * and replies.
     */
    private class MyHeartTask extends TimerTask {
        @Override
        public void run() {
            if (InternetUtils.isNetworkConnected(Talk99GetMessageService.this)) {
                JSONObject msg = UserSocketSendDao.getInstance().sendHeartBeat();
                MsgSocketEcho.sendMsgToServer(msg, new WebSocketBean(new WebSocketInteractor() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onGetMessage(long key, String data) {
                        //通过WebSocket接收信息的方法
                    }
                }));
            }
        }
    }
}
