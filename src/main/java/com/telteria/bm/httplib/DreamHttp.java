/*
 * Builds the shared HTTP stack. init creates one OkHttp client with an in-memory cookie jar and a
 * Retrofit instance on apiUrl with Gson conversion, then stores a proxy for each service interface
 * in a public static field. init reads apiUrl, so setApiUrl must be called first, and the service
 * fields stay null until init runs. Cookies live in a static list guarded by synchronizing on it,
 * so they outlive repeated init calls.
 */
package com.telteria.bm.httplib;

import com.telteria.bm.httplib.service.CirleInfoService;
import com.telteria.bm.httplib.service.HomeIfoService;
import com.telteria.bm.httplib.service.RegsiterAndLoginService;
import com.telteria.bm.httplib.service.TestService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：先 setApiUrl，再 init
 */
public class DreamHttp {
    public static RegsiterAndLoginService regsiterAndLoginService;
    public static CirleInfoService cirleInfoService;
    public static HomeIfoService homeIfoService;
    public static TestService testService;

    private static String apiUrl;
    private static final List<Cookie> cookies = new ArrayList<>();
    /**
     * The last cookie of the most recent response that set any cookies; getLastCookie reads it
     * under the same lock.
     */
    private static Cookie lastCookie;

    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    public static void init() {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                synchronized (cookies) {
                    for (Cookie cookie : list) {
                        // Walks backwards so that removing by index skips nothing. A cookie with
                        // the same name and domain replaces the old one whatever its path; for
                        // example, [a, b] plus a new a becomes [b, a].
                        for (int i = cookies.size() - 1; i >= 0; i--) {
                            if (cookies.get(i).name().equals(cookie.name()) && cookies.get(i).domain().equals(cookie.domain())) {
                                cookies.remove(i);
                            }
                        }
                        cookies.add(cookie);
                        lastCookie = cookie;
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                // Matches are copied into a new list under the lock, so OkHttp iterates that list
                // without holding the lock.
                List<Cookie> matched = new ArrayList<>();
                synchronized (cookies) {
                    for (Cookie cookie : cookies) {
                        if (cookie.matches(url)) {
                            matched.add(cookie);
                        }
                    }
                }
                return matched;
            }
        }).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                .build();
        regsiterAndLoginService = retrofit.create(RegsiterAndLoginService.class);
        cirleInfoService = retrofit.create(CirleInfoService.class);
        homeIfoService = retrofit.create(HomeIfoService.class);
        testService = retrofit.create(TestService.class);
    }

    /**
     * 服务器最后一次设置的 cookie（name=value），没有时为空串
     */
    public static String getLastCookie() {
        synchronized (cookies) {
            // For example, a cookie named sid with value abc gives sid=abc.
            return lastCookie == null ? "" : lastCookie.name() + "=" + lastCookie.value();
        }
    }
}
