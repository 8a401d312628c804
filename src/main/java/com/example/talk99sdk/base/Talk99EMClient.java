/*
 * Sets up the chat SDK and wraps its account requests. The Application overload initialises the
 * HTTP, database and preference helpers and stores the app secret and feature flags in
 * SystemProperty. It then calls the Context overload, which asks the server for its addresses. The
 * reply's data field is decrypted with the stored secret, and the server, upload and download
 * addresses are saved; the message service starts when a server address is given. updateUserInfo
 * and updatePushToken send account changes and report the outcome through an InitCallBack.
 */
package com.example.talk99sdk.base;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.example.talk99sdk.bean.Talk99EMClientBean;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.internet.BaseNetworkDao;
import com.example.talk99sdk.internet.NetworkRequestListener;
import com.example.talk99sdk.internet.UserDao;
import com.example.talk99sdk.listener.InitCallBack;
import com.example.talk99sdk.manager.DbUtilsManager;
import com.example.talk99sdk.service.Talk99GetMessageService;
import com.example.talk99sdk.util.GetApolicationUtil;
import com.example.talk99sdk.util.ToastUtil;
import com.example.talk99sdk.util.encryption.EncryptHelper;
import com.yolanda.nohttp.NoHttp;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class Talk99EMClient {

    /**
     * Result rules: a data field other than {} is decrypted and ends in onSuccess, even if it
     * names no server. Data equal to {} reports onFailed only when an error code is present.
     * Without data, an error code gives onFailed, and with neither no callback runs. A JSON parse
     * failure reports onFailed with the exception.
     */
    public static void init(final Context context, Talk99EMClientBean bean, final InitCallBack initCallBack) {
        final UserDao userDao = UserDao.getInstance();
        userDao.initDate(context, bean, new NetworkRequestListener() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showSystem("初始化" + s);
                // 消息解密秘钥
                String privatekey = SystemProperty.getProperty("user_secret", "");
                //解析后台返回的数据
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    //判断有没有data,有data再去解析
                    if (!jsonObject.isNull("data")) {
                        String dataString = jsonObject.getString("data");
                        //判断dataString是否为空对象{}
                        if (!dataString.equals("{}")) {
                            String deString = EncryptHelper.decode(dataString, privatekey);
                            JSONObject jsdeString = new JSONObject(deString);
                            if (!jsdeString.isNull("server")) {
                                // The message service is started only when a server address
                                // arrives, and only after user_server has been saved.
                                String server = jsdeString.getString("server");
                                //保存服务器域名
                                SystemProperty.setProperty("user_server", server);
                                //初始化成功开启服务
                                Talk99GetMessageService.startService(context);
                            }
                            if (!jsdeString.isNull("upload")) {
                                String upload = jsdeString.getString("upload");
                                //保存上传域名
                                SystemProperty.setProperty("user_upload", upload);
                            }
                            if (!jsdeString.isNull("download")) {
                                String download = jsdeString.getString("download");
                                //保存下载域名
                                SystemProperty.setProperty("user_download", download);
                            }
                            //初始化成功的回调
                            initCallBack.onSuccess("初始化成功");
                        } else {
                            if (!jsonObject.isNull("error")) {
                                int error = jsonObject.getInt("error");
                                initCallBack.onFailed("初始化失败   错误码：" + error);
                            }
                        }
                    } else if (!jsonObject.isNull("error")) {
                        initCallBack.onFailed("初始化失败   错误码：" + jsonObject.getInt("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initCallBack.onFailed("初始化失败  JSONException" + e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                //初始化失败
                initCallBack.onFailed("初始化失败  IOException" + e);
            }
        });

    }

    /**
     * Order matters here: SystemProperty gets its preferences before any setProperty call, and the
     * secret is stored before the request whose reply it decrypts.
     */
    public static void init(Application application, Talk99EMClientBean bean, InitCallBack back) {

        /**
         * xUtils初始化
         */
        x.Ext.init(application);
        //网络请求初始化
        NoHttp.initialize(application);
        //没有存储卡时文件存到应用目录下
        new GetApolicationUtil().setApplication(application);
        //获取默认SharedPreferences
        SystemProperty.initSystemProperty(PreferenceManager.getDefaultSharedPreferences(application));
        //设置秘钥,用于消息解密
        SystemProperty.setProperty("user_secret", bean.getAppSecret());
        //设置网页和APP端点击按钮后是否要在客服端显示对应的通知
        SystemProperty.setProperty("user_service_notice", bean.isServiceNotice());
        ToastUtil.showSystem("设置显示： " + bean.isServiceNotice());
        //打印日志标志
        SystemProperty.setProperty("user_isPrint", bean.isPrint());
        //点击返回按钮，是否提示评价
        SystemProperty.setProperty("user_isShowBackDialog", bean.isShowBackDialog());
        //设置是否允许离开信息
        SystemProperty.setProperty("user_isChatLeave", bean.isChatLeave());
        //设置是否可以评价
        SystemProperty.setProperty("user_isShowEvaluation", bean.isShowEvaluation());

        //初始化网络客户端
        BaseNetworkDao.initClient();
        //初始化数据库管理
        DbUtilsManager.getInstance();

        //请求初始化数据，获取服务器域名
        init(application.getApplicationContext(), bean, back);
    }

    /**
     * 更新用户自定义信息
     */
    public static void updateUserInfo(int accountId, String key, HashMap<String, String> data, final InitCallBack initCallBack) {

        // A reply with an error field counts as failure and any other parsed reply as success;
        // unparsable JSON and network failures also report failure.
        UserDao userDao = UserDao.getInstance();
        userDao.updateInfo(accountId, key, data, new NetworkRequestListener() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    //回调成功还是失败
                    if (!json.isNull("error")) {
                        int error = json.getInt("error");
                        initCallBack.onFailed("更新自定义信息失败   错误码：" + error);
                    } else {
                        initCallBack.onSuccess("更新自定义信息成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initCallBack.onFailed("更新自定义信息失败");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                initCallBack.onFailed("更新自定义信息失败");
            }
        });
    }

    /**
     * 更新pushToken
     */
    public static void updatePushToken(int accountId, String pushToken, String pushPlatform, final InitCallBack initCallBack) {
        UserDao userDao = UserDao.getInstance();
        // Sends the stored user_appViewerId, or an empty string when none has been stored, along
        // with the token.
        userDao.updatePushToken(accountId, SystemProperty.getProperty("user_appViewerId", ""), pushToken, new NetworkRequestListener() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    //回调成功还是失败
                    if (!json.isNull("error")) {
                        int error = json.getInt("error");
                        initCallBack.onFailed("更新pushToken失败   错误码：" + error);
                    } else {
                        initCallBack.onSuccess("更新pushToken成功");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, so the callback gets neither
                    // onSuccess nor onFailed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                initCallBack.onFailed("更新pushToken失败");
            }
        });
    }

}
