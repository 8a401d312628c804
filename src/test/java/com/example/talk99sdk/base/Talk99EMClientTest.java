/*
 * Tests the SDK's init and its two update calls against the Talk99Server that Talk99Rule starts.
 * Each test goes through the init helper. The helper passes one callback that puts success and
 * failure texts into the same queue, so a test tells the outcome by the text alone. The assertions
 * then read what SystemProperty holds, which services Robolectric recorded as started, and what
 * the server recorded for the visitor.
 */
package com.example.talk99sdk.base;

import android.app.Application;

import com.example.talk99server.Talk99Server;
import com.example.talk99sdk.Talk99Rule;
import com.example.talk99sdk.bean.Talk99EMClientBean;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.listener.InitCallBack;
import com.example.talk99sdk.service.KeepAliveService;
import com.example.talk99sdk.service.Talk99GetMessageService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Talk99EMClientTest {
    @Rule
    public final Talk99Rule talk99 = new Talk99Rule();
    /**
     * Poll returns null once its timeout passes, so a missing callback fails the assertion with
     * null instead of hanging the test.
     */
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final InitCallBack callBack = new InitCallBack() {
        @Override
        public void onSuccess(String message) {
            results.add(message);
        }

        @Override
        public void onFailed(String error) {
            results.add(error);
        }
    };

    /**
     * Only the secret varies between tests, so a refused init goes through exactly the same path
     * as a good one.
     */
    private String init(String secret) throws InterruptedException {
        Talk99EMClientBean bean = new Talk99EMClientBean();
        bean.setCompId(10000);
        bean.setAppId("YOUR_TALK99_APP_ID");
        bean.setAppSecret(secret);
        Talk99EMClient.init(talk99.app(), bean, callBack);
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void initStoresTheChatHostsAndStartsTheServices() throws Exception {
        // "初始化成功" is the success text the SDK passes to onSuccess.
        assertEquals("初始化成功", init("YOUR_TALK99_APP_SECRET"));

        // Both hosts must equal the server Talk99Rule started, which it made reachable through the
        // talk99.api.url property.
        assertEquals(talk99.server.host(), SystemProperty.getProperty("user_server", ""));
        assertEquals(talk99.server.host(), SystemProperty.getProperty("user_upload", ""));
        Application app = talk99.app();
        // getNextStartedService removes each intent as it returns it, so these two lines also fix
        // the start order: KeepAliveService first, then Talk99GetMessageService.
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Talk99GetMessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theViewerIdKeptIsTheOneTheFirstInitSent() throws Exception {
        init("YOUR_TALK99_APP_SECRET");

        // user_init keeps the request init sent; its "param" object carries the call count, where
        // 1 marks the first init, and the viewerId that must also be stored on its own.
        JSONObject sent = new JSONObject(SystemProperty.getProperty("user_init", "")).getJSONObject("param");
        assertEquals(1, sent.getInt("times"));
        assertEquals(sent.getString("viewerId"), SystemProperty.getProperty("user_viewerId", ""));
    }

    @Test
    public void aWrongSecretIsRefused() throws Exception {
        // On refusal the callback text is the fixed prefix followed by the server's error code.
        assertEquals("初始化失败   错误码：" + Talk99Server.ERROR_REFUSED, init("not-the-secret"));

        // A refused init stores no host, so the default "" comes back, and it starts no service.
        assertEquals("", SystemProperty.getProperty("user_server", ""));
        assertNull(shadowOf(talk99.app()).getNextStartedService());
    }

    @Test
    public void userInfoAndPushTokenReachTheServer() throws Exception {
        init("YOUR_TALK99_APP_SECRET");
        HashMap<String, String> info = new HashMap<>();
        info.put("name", "张三");
        Talk99EMClient.updateUserInfo(10000, "123456", info, callBack);
        assertEquals("更新自定义信息成功", results.poll(10, TimeUnit.SECONDS));
        Talk99EMClient.updatePushToken(10000, "device-token-1", "umeng", callBack);
        assertEquals("更新pushToken成功", results.poll(10, TimeUnit.SECONDS));

        // The server keys visitors by the uniqueId that init stored.
        Talk99Server.Visitor visitor = talk99.server.visitor(SystemProperty.getProperty("user_uniqueId", ""));
        assertEquals("张三", visitor.customize.get("name"));
        assertEquals("device-token-1", visitor.pushToken);
    }
}
