/*
 * Gives subclasses asynchronous HTTP helpers over one shared OkHttpClient with 10 second connect
 * and read timeouts. A JSON body is passed through EncryptHelper.encode with the stored user
 * secret before posting; a map body becomes a form body, and a GET gets its map appended as a
 * query string. Every call is enqueued, and its outcome reaches the NetworkRequestListener through
 * OkHttpCallBack. initClient must be called before any request, since the helpers use the static
 * client without a check.
 */
package com.example.talk99sdk.internet;

import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.util.encryption.EncryptHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.talk99sdk.config.Constants.USER_SECRET;

public class BaseNetworkDao {
    private static OkHttpClient client;
    /**
     * Sent as the id of UserDao requests; no method here increments it.
     */
    protected static long INIT_SELF_GROWTH_ID = 100;

    public static void initClient(){
        // Only the first call builds the client; later calls keep the existing one, so the
        // timeouts are fixed from then on.
        if(client == null){
            client = new OkHttpClient.Builder()
                    .connectTimeout(10 , TimeUnit.SECONDS)
                    .readTimeout(10 , TimeUnit.SECONDS)
                    .build();
        }
    }

    protected void resultObjectPost(String url, String json , NetworkRequestListener listener){
        // Sends the encoded JSON text as the body, with content type application/json.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json"),EncryptHelper.encode(json, SystemProperty.getProperty(USER_SECRET,""))))
                .build();
        client.newCall(request).enqueue(new OkHttpCallBack(listener));
    }

    protected void resultObjectPost(String url, Map<String, Object> paramsMap , NetworkRequestListener listener) {
        // processDate URL-encodes each value and then adds it with addEncoded, so FormBody does
        // not encode it a second time.
        Request.Builder requestBuilder = new Request.Builder().url(url).post(processDate(paramsMap));
        // addHeader adds no headers; it only builds the request.
        Request request = addHeader(requestBuilder);
        client.newCall(request).enqueue(new OkHttpCallBack(listener));
    }

    protected void resultObjectGet(String url, Map<String, Object> params , NetworkRequestListener listener) {
        // With an empty map the URL still ends in a bare question mark.
        String urlGet = url + "?" + getParamString(params);
        Request request = new Request.Builder().url(urlGet).build();
        client.newCall(request).enqueue(new OkHttpCallBack(listener));
    }

    private FormBody processDate(Map<String,Object> paramsMap) {
        FormBody.Builder builder = new  FormBody.Builder();
        for (String key : paramsMap.keySet()) {
            // UTF-8 is always supported by the platform, so this catch is not expected to run.
            try {
                builder.addEncoded(key, URLEncoder.encode(paramsMap.get(key).toString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }

    private String getParamString(Map<String,Object> paramsMap){
        StringBuilder params = new StringBuilder();
        int size = paramsMap.size();
        int i = 0;
        for (Map.Entry<String,Object> entry : paramsMap.entrySet()){
            // String.valueOf turns a null value into the text null before it is encoded.
            String value = getTranscoding(String.valueOf(entry.getValue()) , "UTF-8");
            if(value!=null){
                params.append(entry.getKey());
                params.append("=");
                params.append(value);
                // The ampersand goes only between entries: for entries a=1 and then b=x y the
                // result is a=1&b=x+y, since URLEncoder turns the space into a plus.
                if(i!=size-1){
                    params.append("&");
                }
            }else {
                continue;
            }
            i++;
        }
        return params.toString();
    }


    /**
     * If the encoding name is unsupported, the raw value is returned unencoded.
     */
    private String getTranscoding(String valueKey , String enc){
        try {
            return URLEncoder.encode(valueKey, enc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return valueKey;
        }
    }

    private Request addHeader(Request.Builder builder){
        return builder.build();
    }

}
