/*
 * Opens the customer-service chat screen, first initialising the chat SDK if that has not yet
 * succeeded in this process. A first call builds the client settings and starts the SDK's
 * asynchronous init. On success the flag is set and the chat screen opens; on failure the error
 * text appears as a toast. Both callback branches are posted to the main looper, so the flag
 * write, the toast and the activity start all run on the main thread.
 */
package com.example.leyulib2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.talk99sdk.base.Talk99EMClient;
import com.example.talk99sdk.bean.Talk99EMClientBean;
import com.example.talk99sdk.listener.InitCallBack;
import com.example.talk99sdk.ui.Talk99ChatActivity;

/**
 * 乐语（Talk99）在线客服的入口：第一次打开时初始化 SDK，成功后进入聊天页面
 */
public class LeYuLibManger {
    //乐语后台分配的公司id、应用id和密钥
    private static final int COMP_ID = 10000;
    private static final String APP_ID = "YOUR_TALK99_APP_ID";
    private static final String APP_SECRET = "YOUR_TALK99_APP_SECRET";
    //造访记录id
    private static final String PROBE_ID = "1";

    /**
     * Static, so it lasts for the process; set only in the main-thread success callback and never
     * reset.
     */
    private static boolean inited;

    public static void startAct(final Context context) {
        if (inited) {
            openChat(context);
            return;
        }
        Talk99EMClientBean bean = new Talk99EMClientBean();
        bean.setCompId(COMP_ID);
        bean.setAppId(APP_ID);
        bean.setAppSecret(APP_SECRET);
        bean.setShowBackDialog(true);
        bean.setChatLeave(true);
        bean.setShowEvaluation(true);
        final Handler main = new Handler(Looper.getMainLooper());
        // The SDK gets the application context, cast to Application, while the caller's context is
        // still captured by the callbacks for the toast and the launch.
        Talk99EMClient.init((Application) context.getApplicationContext(), bean, new InitCallBack() {
            @Override
            public void onSuccess(String message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        inited = true;
                        openChat(context);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private static void openChat(Context context) {
        Intent intent = new Intent(context, Talk99ChatActivity.class);
        intent.putExtra("probeId", PROBE_ID);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the chat screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
