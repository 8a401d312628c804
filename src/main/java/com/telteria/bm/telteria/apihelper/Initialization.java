/*
 * Runs app startup setup in a fixed order: it sets the DreamHttp API address, initialises
 * ToastUtils with the Application, and then initialises DreamHttp.
 */
package com.telteria.bm.telteria.apihelper;

import android.app.Application;

import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.utillib.ToastUtils;

public class Initialization {

    private final static String TAG = "Initialization";

    /**
     * Default API root, used when the system property telteria.api.url is not set.
     */
    private final static String BASE_URL = "https://api.service.example/api/";
    private final static String BASE_IMG_URL = "http://api.test.example/api/";

    // 请在应用刚启动的时候初始化
    public static void init(Application context, boolean debug) {
        //设置retofit 网络请求的地址
        //系统属性 telteria.api.url 可指向别的服务器（如本机的测试服务）
        DreamHttp.setApiUrl(System.getProperty("telteria.api.url", BASE_URL));

        //设置Toast
        ToastUtils.init(context);
        // 初始化整个网络请求
        DreamHttp.init();
    }

}
