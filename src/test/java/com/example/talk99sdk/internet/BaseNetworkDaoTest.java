/*
 * Checks that a form POST through BaseNetworkDao reaches the server with its values intact, using
 * OkHttp's MockWebServer in a plain JVM test.
 */
package com.example.talk99sdk.internet;

import org.junit.Test;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

public class BaseNetworkDaoTest {
    @Test
    public void formValuesReachTheServerAsGiven() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            BaseNetworkDao.initClient();
            new BaseNetworkDao().resultObjectPost(server.url("/form").toString(),
                    Collections.<String, Object>singletonMap("desc", "投资 移民+费用 100%"), new NetworkRequestListener() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                    });
            // takeRequest returns null when nothing arrives within 10 seconds, which fails the
            // test on the next call.
            String body = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
            assertEquals("desc=投资 移民+费用 100%", URLDecoder.decode(body, "UTF-8"));
        }
    }
}
