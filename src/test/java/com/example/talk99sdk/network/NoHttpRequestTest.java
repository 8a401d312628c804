/*
 * Checks that a GET request built by NoHttpRequest puts its parameters into the query string so
 * that MockWebServer decodes them unchanged, including an int value.
 */
package com.example.talk99sdk.network;

import com.example.talk99sdk.Talk99Rule;
import com.example.talk99sdk.item.ParameterValuePair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoHttpRequestTest {
    @Rule
    public final Talk99Rule talk99 = new Talk99Rule();

    @Test
    public void getParameterValuesReachTheServerAsGiven() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ok"));
            RequestParams params = new RequestParams(server.url("/search").toString(), null);
            // requestMethod is set by reflection to GET, so the parameters travel in the URL and
            // not in a body.
            Field method = RequestParams.class.getDeclaredField("requestMethod");
            method.setAccessible(true);
            method.set(params, RequestParams.RequestMethod.GET);
            // The value holds a space, '&', '=' and '%'; any of them sent raw would split, merge
            // or break the query pairs.
            params.getParameters().add(new ParameterValuePair("q", "投资 移民&费用=100%"));
            // An int value must arrive as the string "1".
            params.getParameters().add(new ParameterValuePair("page", 1));
            NoHttpRequest.getInstance().requestString(params);

            HttpUrl url = server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl();
            assertEquals("投资 移民&费用=100%", url.queryParameter("q"));
            assertEquals("1", url.queryParameter("page"));
            // Exactly two query pairs show that no '&' or '=' inside the first value started a new
            // pair.
            assertEquals(2, url.querySize());
        }
    }
}
