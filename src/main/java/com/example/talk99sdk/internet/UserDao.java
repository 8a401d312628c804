package com.example.talk99sdk.internet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.example.talk99sdk.bean.Talk99EMClientBean;
import com.example.talk99sdk.config.Constants;
import com.example.talk99sdk.config.SystemProperty;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import static com.example.talk99sdk.config.Constants.USER_APPID;
import static com.example.talk99sdk.config.Constants.USER_APPVIEWERID;
import static com.example.talk99sdk.config.Constants.USER_APP_VERSION;
import static com.example.talk99sdk.config.Constants.USER_COMPID;
import static com.example.talk99sdk.config.Constants.USER_INIT;
import static com.example.talk99sdk.config.Constants.USER_SERVER;
import static com.example.talk99sdk.config.Constants.USER_UNIQUEID;
import static com.example.talk99sdk.config.Constants.USER_VIEWERID;
import static com.example.talk99sdk.config.Constants.USER_VIEWTIMES;

public class UserDao extends BaseNetworkDao{
    private static UserDao Instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static UserDao getInstance() {
        if (null == Instance) {
            Instance = new UserDao();
        }
        return Instance;
    }

    public void initDate(Context context , Talk99EMClientBean bean  , NetworkRequestListener listener){
        // The TelephonyManager reads below require the READ_PHONE_STATE permission.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text null, so the hashCode calls
        // below never see null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        UUID deviceUuid = null;
        // A stored id is reused, so once saved the device id stays the same across calls and
        // restarts.
        String deviceId = SystemProperty.getProperty(USER_UNIQUEID,"");

        if(TextUtils.isEmpty(deviceId)){
            // The Android id hash forms the high 64 bits; the low 64 bits are the device hash
            // shifted left 32 bits, ORed with the serial hash. A negative serial hash sign-extends
            // and sets all of the upper 32 bits: a serial hash of -1 yields 0xFFFFFFFFFFFFFFFF
            // whatever the device hash is.
            deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
            // Removing the dashes leaves 32 hex characters.
            deviceId = deviceUuid.toString().replace("-","");
            SystemProperty.setProperty(USER_UNIQUEID, deviceId);
        }

        JSONObject jsonObject = new JSONObject();
        String uuid = UUID.randomUUID().toString().replace("-","");
        String url = Constants.URL_BASE + String.format(Constants.URL_INIT, bean.getCompId(), bean.getAppId());

        // Rewrites the device id even when it was just read from storage, which leaves it
        // unchanged.
        SystemProperty.setProperty(USER_UNIQUEID, deviceId);
        SystemProperty.setProperty(USER_APPVIEWERID, bean.getAppViewerId());
        // Saves the random id as the viewer id; on the first view it is overwritten below with the
        // device id.
        SystemProperty.setProperty(USER_VIEWERID, uuid);
        SystemProperty.setProperty(USER_APPID, bean.getAppId());
        SystemProperty.setProperty(USER_COMPID, bean.getCompId());
        SystemProperty.setProperty(USER_APP_VERSION, bean.getAppVersion());

        // The view counter starts at 1 when it has never been saved.
        int time = SystemProperty.getProperty(USER_VIEWTIMES,1);


        try {
            jsonObject.put("id", INIT_SELF_GROWTH_ID);
            jsonObject.put("type", "appUser");
            jsonObject.put("action", "create");
            JSONObject param = new JSONObject();
            param.put("compId", bean.getCompId());
            param.put("version", 1);
            param.put("platform", 1);
            param.put("os", "android");
            param.put("osVersion", android.os.Build.VERSION.RELEASE);
            param.put("device", Build.BRAND);
            // deviceId is sent empty; the derived id goes out as uniqueId instead.
            param.put("deviceId", "");
            param.put("brand", Build.BRAND);
            param.put("uniqueId", deviceId);
            // On the first view the device id doubles as the viewer id, so updateInfo and
            // updatePushToken later send the same value for uniqueId and viewerId; from the second
            // view on, each call uses a new random id.
            if(time == 1){
                param.put("viewerId", deviceId);
                SystemProperty.setProperty(USER_VIEWERID, deviceId);
            }else {
                param.put("viewerId", uuid);
            }
            param.put("times", time);
            // Sends the installed package's versionCode, not the bean's appVersion string, which
            // is only saved in preferences.
            param.put("appVersion",getPackageInfo(context).versionCode);
            param.put("appViewerId", bean.getAppViewerId());
            JSONObject customize = new JSONObject();
            // customize is sent as an empty object; updateInfo is the method that fills it from a
            // map.
            param.put("customize", customize);
            jsonObject.put("param", param);

            // The plain request JSON is saved under USER_INIT before encryption.
            SystemProperty.setProperty(USER_INIT, jsonObject.toString());

            // The post is asynchronous, so the counter below is raised before any reply arrives;
            // it counts attempts, not successful inits.
            resultObjectPost(url, jsonObject.toString() , listener);
            time++;
            SystemProperty.setProperty(USER_VIEWTIMES, time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads uniqueId, viewerId and the app id from preferences, so the values from the latest
     * initDate are the ones sent.
     */
    public void updateInfo(int compId , String appViewerId , HashMap<String,String> map , NetworkRequestListener listener){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", INIT_SELF_GROWTH_ID);
            jsonObject.put("type", "appUser");
            jsonObject.put("action", "update");
            JSONObject param = new JSONObject();
            param.put("compId", compId);
            param.put("uniqueId", SystemProperty.getProperty(USER_UNIQUEID,""));
            param.put("viewerId", SystemProperty.getProperty(USER_VIEWERID,""));
            param.put("appViewerId", appViewerId);
            // Each map entry becomes a string field of customize.
            JSONObject customize = new JSONObject(map);
            param.put("customize", customize);
            jsonObject.put("param", param);
            // The compId argument fills the path, while the app id comes from preferences.
            resultObjectPost("https://" + SystemProperty.getProperty(USER_SERVER,"") + String.format(Constants.URL_INIT , compId,SystemProperty.getProperty(USER_APPID,"")), jsonObject.toString() , listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same target URL and saved ids as updateInfo, with action pushToken and the token in
     * place of customize.
     */
    public void updatePushToken(int compId , String appViewerId , String pushToken  , NetworkRequestListener listener){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", INIT_SELF_GROWTH_ID);
            jsonObject.put("type", "appUser");
            jsonObject.put("action", "pushToken");
            JSONObject param = new JSONObject();
            param.put("compId", compId);
            param.put("uniqueId", SystemProperty.getProperty(USER_UNIQUEID,""));
            param.put("viewerId", SystemProperty.getProperty(USER_VIEWERID,""));
            param.put("appViewerId", appViewerId);
            param.put("pushToken", pushToken);
            jsonObject.put("param", param);
            resultObjectPost("https://" + SystemProperty.getProperty(USER_SERVER,"") + String.format(Constants.URL_INIT , compId,SystemProperty.getProperty(USER_APPID,"")), jsonObject.toString() , listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up this app's own package; any exception is printed and null is returned.
     */
    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }
}
