/*
 * Checks how DreamHttp and a ListenCallback handle answers from a local MockWebServer. Codes "1"
 * and "2" with data reach onSuccess with the parsed bean. Code "0" only shows its msg as a toast.
 * Null data, an HTTP 500 or a refused connection reach onFailure with a typed InvokedError. setUp
 * points DreamHttp at the server before each test. askAbout sends the about request and blocks
 * until the callback sets handled, so the shared fields hold that request's outcome.
 */
package com.telteria.bm.httplib;

import com.telteria.bm.httplib.beans.AboutMeBean;
import com.telteria.bm.telteria.busiss.apihelper.AboutMeApiHelper;
import com.telteria.bm.utillib.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Response;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DreamHttpTest {
    /**
     * JUnit builds a fresh instance per test, so each test gets its own server, started in setUp
     * and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private AboutMeBean received;
    private InvokedError failed;
    /**
     * This is the condition askAbout waits on, so a test that sends a second request must clear it
     * first, or the wait ends at once on the old value.
     */
    private boolean handled;

    @Before
    public void setUp() throws Exception {
        server.start();
        ToastUtils.setActivityRunning(true);
        // The URL is set before init, the same order used whenever the address changes.
        DreamHttp.setApiUrl(server.url("/api/").toString());
        DreamHttp.init();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void askAbout() {
        new AboutMeApiHelper().about("tok", new ListenCallback<AboutMeBean>() {
            @Override
            public void onResponse(Call<BaseHttpResultModel<AboutMeBean>> call, Response<BaseHttpResultModel<AboutMeBean>> response) {
                // super runs first, so the base class has already called onSuccess or shown its
                // toast by the time handled ends the wait.
                super.onResponse(call, response);
                handled = true;
            }

            @Override
            public void onSuccess(AboutMeBean data) {
                received = data;
            }

            @Override
            public void onFailure(InvokedError error) {
                failed = error;
                handled = true;
            }
        });
        // await runs main-looper tasks until handled is true and fails the test after ten seconds.
        await(() -> handled);
    }

    private void answer(String body) {
        // Each enqueued response answers exactly one request, so every call queues its own.
        server.enqueue(new MockResponse().setBody(body));
        askAbout();
    }

    @Test
    public void successCodesReachOnSuccessWithTheParsedBean() throws Exception {
        answer("{\"code\":\"1\",\"msg\":\"成功\",\"data\":{\"img\":\"a.png\",\"url\":\"http://x/about\"}}");
        assertEquals("a.png", received.getImg());
        assertEquals("http://x/about", received.getUrl());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // takeRequest returns the first recorded request; the token is sent in the body as
        // token=tok.
        String request = server.takeRequest().getBody().readUtf8();
        assertTrue(request, request.contains("token=tok"));

        received = null;
        handled = false;
        // Code "2" with an empty msg also counts as success and delivers the bean.
        answer("{\"code\":\"2\",\"msg\":\"\",\"data\":{\"img\":\"b.png\"}}");
        assertEquals("b.png", received.getImg());
    }

    @Test
    public void otherCodeNullDataAndHttpErrorDoNotReachOnSuccess() {
        // The bean is present, but code "0" keeps it from onSuccess and only the msg is toasted.
        answer("{\"code\":\"0\",\"msg\":\"验证码错误\",\"data\":{\"img\":\"a.png\"}}");
        assertNull(received);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        handled = false;
        failed = null;
        // Code "1" with null data is a parse failure: onFailure gets TYPE_ERROR_GSON and the toast
        // shows "服务器错误" instead of the msg.
        answer("{\"code\":\"1\",\"msg\":\"无数据\",\"data\":null}");
        assertNull(received);
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        assertEquals(InvokedError.TYPE_ERROR_GSON, failed.getType());

        handled = false;
        failed = null;
        // The status decides the outcome here; a well-formed body with 500 still gives
        // TYPE_ERROR_NET.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":\"1\",\"msg\":\"x\",\"data\":{}}"));
        askAbout();
        assertNull(received);
        assertEquals(InvokedError.TYPE_ERROR_NET, failed.getType());
    }

    @Test
    public void refusedConnectionIsANetworkError() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port; closing the socket leaves nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        DreamHttp.setApiUrl("http://127.0.0.1:" + port + "/api/");
        DreamHttp.init();
        askAbout();
        assertEquals(InvokedError.TYPE_ERROR_NET, failed.getType());
        assertNull(received);
    }

    @Test
    public void lastCookieIsTheOneTheServerSet() {
        // getLastCookie keeps only name=value; the Path attribute is dropped.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "PHPSESSID=abc123; Path=/")
                .setBody("{\"code\":\"1\",\"msg\":\"\",\"data\":{\"img\":\"a\"}}"));
        askAbout();
        assertEquals("PHPSESSID=abc123", DreamHttp.getLastCookie());
    }
}
