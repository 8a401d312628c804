/*
 * Service that works in tandem with Talk99GetMessageService so that each one restarts the other.
 * When created on Android O or later with the user_service_notice property true, it moves itself
 * to the foreground with a low-importance notification. Each start command registers a receiver
 * for the TALK99_GET_MESSAGE broadcast, which the message service sends when it is destroyed; the
 * receiver then starts the message service again. When this service is destroyed, it broadcasts
 * TALK99_KEEP_ALIVE, which the message service listens for to restart this one.
 */
package com.example.talk99sdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.example.talk99sdk.R;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.util.ToastUtil;

public class KeepAliveService extends Service {

    public static final String TALK99_GET_MESSAGE = "talk99_get_message";
    private KeepAliveReceiver aliveReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Defaults to true when the property has never been saved.
        boolean isNotice = SystemProperty.getProperty("user_service_notice", true);
        ToastUtil.showSystem("KeepAliveService控制显示： " + isNotice);
        // This condition matches the one under which startForegroundService is used to launch this
        // service, so the foreground call is made whenever it is required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isNotice) {
            String CHANNEL_ONE_ID = "DSChannelId";
            String CHANNEL_ONE_NAME = "DSChannelName";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification
                    .Builder(this, CHANNEL_ONE_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(getString(R.string.app_name))
                    .build();
            // The notification id is the last four decimal digits of the clock, so a time ending
            // in ...1712345 gives 2345.
            startForeground((int) (System.currentTimeMillis() % 10000), notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands can arrive more than once; the previous receiver is unregistered so that
        // only one stays registered.
        if (aliveReceiver != null)
            unregisterReceiver(aliveReceiver);
        IntentFilter intentFilter = new IntentFilter(TALK99_GET_MESSAGE);
        aliveReceiver = new KeepAliveReceiver();
        registerReceiver(aliveReceiver, intentFilter);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (aliveReceiver != null)
            unregisterReceiver(aliveReceiver);
        ToastUtil.showSystem("保活服务死掉");
        // Talk99GetMessageService's receiver handles this broadcast by starting this service
        // again.
        sendBroadcast(new Intent(Talk99GetMessageService.TALK99_KEEP_ALIVE));
        super.onDestroy();
    }

    /**
     * Restarts the message service when that service reports that it has died.
     */
    public class KeepAliveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.showSystem("开启消息服务");
            context.startService(new Intent(context, Talk99GetMessageService.class));
        }
    }
}
