package com.telteria.bm.telteria;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telteria.bm.telteria.activity.PostDetailsActivity;
import com.telteria.bm.telteria.activity.webactivity.PushActivity;
import com.telteria.bm.telteria.apihelper.ActivityMonitor;
import com.telteria.bm.telteria.apihelper.Initialization;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DreamApplication extends Application {
    public static DreamApplication instance;
    private Handler handler;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Initialization.init(this, false);
        registerActivityLifecycleCallbacks(ActivityMonitor.getDefault());
        SharedPreferencesUtils.getInstance().init(getApplicationContext());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //分享
        Config.DEBUG = true;
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://a.app.qq.com/o/simple.jsp?pkgname=com.telteria.bm.telteria");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.get(this);
        //友盟
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", "sjl", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.e("sjl", "初始化获取设备id：" + deviceToken);
                SharedPreferences sp = getSharedPreferences("sjl", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("device", deviceToken);
                edit.commit();
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });

        PushAgent.getInstance(getApplicationContext()).onAppStart();

        UmengNotificationClickHandler umHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Log.e("sjl", "点击了推送");
                Map<String, String> data = uMessage.extra;
                JSONObject jsonObject = new JSONObject(uMessage.extra);
                String type = jsonObject.optString("type");
                String id = jsonObject.optString("id");
                Log.e("sjl", "推送" + type + "---" + id);
                if (id == null || id.equals("")) {//首页
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    if (type.contains("murl")) {//网页
                        Intent intent = new Intent(context, PushActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", id);
                        startActivity(intent);
                    } else if (type.contains("mthread")) {//详情页
                        Intent intent = new Intent(context, PostDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("threadid", id);
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    }
                }

            }
        };
        //使用自定义的NotificationHandler，来结合友盟统计处理消息通知
        mPushAgent.setNotificationClickHandler(umHandler);

        Phoenix.config()
                .imageLoader(new ImageLoader() {
                    @Override
                    public void loadImage(Context context, ImageView imageView, String imagePath, int maxWidth) {
                        Glide.with(context).load(imagePath).into(imageView);
                    }
                });
        initYunXin();

    }

    public static DreamApplication getInstance() {
        if (instance == null) {
            instance = new DreamApplication();
        }
        return instance;
    }

    public boolean isLogin() {
        if (SharedPreferencesUtils.getInstance().getString("token").equals("")) {
            return false;
        }
        return true;
    }

    private void initYunXin() {
        NIMClient.init(this, loginInfo(), options());

        // 注意：以下操作必须在主进程中进行
        // 1、UI相关初始化操作
        // 2、相关Service调用
        if (NIMUtil.isMainProcess(this)) {
            NimUIKit.init(this);
        }
    }


    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。否则无需设置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.logo;

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        options.preloadAttach = true;
        options.thumbnailSize = 50;

        // 用户信息提供者
        options.userInfoProvider= new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String s, String s1, SessionTypeEnum sessionTypeEnum) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String s) {
                return null;
            }
        };

        return options;
    }

    /**
     * 判断应用是否处于后台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i("zjh", "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i("zjh", "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }
    private LoginInfo loginInfo() {
        return null;
    }
}
