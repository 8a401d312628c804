package com.telteria.bm.telteria.apihelper;

import android.app.Application;

import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.utillib.ToastUtils;

public class Initialization {

    private final static String TAG = "Initialization";

    // 可用系统属性 telteria.api.url 指向别的服务器（如本机的测试服务）
    private final static String BASE_URL = System.getProperty("telteria.api.url", "https://api.service.example/api/");
    private final static String BASE_IMG_URL = "http://api.test.example/api/";

    // 请在应用刚启动的时候初始化
    public static void init(Application context, boolean debug) {
        //设置retofit 网络请求的地址
        DreamHttp.setApiUrl(BASE_URL);

        //设置Toast
        ToastUtils.init(context);
        // 初始化整个网络请求
        DreamHttp.init();
    }

}
