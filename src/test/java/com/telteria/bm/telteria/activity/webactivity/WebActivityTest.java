/*
 * Robolectric tests that start each web screen with a "status" int extra and an optional string
 * extra, then read from the WebView shadow which URL the screen asked to load. For a few pages
 * they also fetch that URL from the local backend and compare the HTML it returns. Each test first
 * resets app state and reads the backend's base address, so every expected URL follows whatever
 * address the backend reports. The helpers run in a fixed order: open builds the screen,
 * assertLoads checks its URL, and served does that check before reading the page.
 */
package com.telteria.bm.telteria.activity.webactivity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telteria.bm.backend.User;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private String base;

    @BeforeClass
    public static void startBackend() {
        // Called only for its effect, so the backend exists before any test in the class runs; the
        // return value is ignored here.
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // Every expected URL below is this base with a relative path appended directly, so base
        // must already end in its own separator.
        base = AppTestSupport.backend().base();
    }

    @Test
    public void eachPageLoadsTheUrlItWasGiven() throws IOException {
        // The uid preference and user 1002's plan and favourite are set before any screen is
        // built, because the screens read them while being created.
        SharedPreferencesUtils.getInstance().putString("uid", "1002");
        User user = AppTestSupport.backend().store().user("1002");
        user.plan = new User.Plan();
        user.plan.immigration_id = 2;
        user.favs.add("immigration:5");
        // Each line pairs a status with the extra that status needs; for example, status 1 with
        // activityId "21" must load base + "h5/activity/21".
        assertLoads(base + "h5/activity/21", open(ImmigrationStrategyActivity.class, 1, "activityId", "21"));
        // With a null key and value the added extra carries nothing the screen reads, so the
        // status alone chooses the page.
        assertLoads(base + "h5/radar", open(ImmigrationStrategyActivity.class, 2, null, null));
        assertLoads(base + "h5/banner1", open(ImmigrationStrategyActivity.class, 4, "bannerUrl", base + "h5/banner1"));
        assertLoads(base + "h5/class/11", open(ImmigrationStrategyActivity.class, 5, "classId", "11"));
        // For statuses 10 and 12 the check covers the served HTML as well as the URL.
        assertEquals("<html><body><h3>我的圈子</h3><p>加拿大：快速通道、省提名与加拿大生活</p><p>海外置业：海外买房、租房与房产投资</p></body></html>",
                served(base + "h5/mycircle/1002", open(ImmigrationStrategyActivity.class, 10, null, null)));
        assertLoads(base + "h5/circles", open(ImmigrationStrategyActivity.class, 11, null, null));
        assertEquals("<html><body><h3>进行中的项目</h3><p>希腊购房移民：实惠的地中海国家,欧盟成员国,安居,申根绿卡</p><p>加拿大省提名移民：各省按需提名，门槛灵活</p></body></html>",
                served(base + "h5/projects/1002", open(ImmigrationStrategyActivity.class, 12, null, null)));
        assertLoads(base + "h5/about", open(ImmigrationStrategyActivity.class, 14, "about", base + "h5/about"));
        assertLoads(base + "h5/visa", open(BigCountryVisaActivity.class, 1, null, null));
        assertLoads(base + "h5/evaluate/1002", open(MyEvaluateActivity.class, 2, null, null));
        assertLoads(base + "h5/banner2", open(PushActivity.class, 0, "url", base + "h5/banner2"));
    }

    @Test
    public void becomeStarLoadsTheUsersAuthPage() throws IOException {
        AppTestSupport.login("1003");
        Activity page = open(BecomeStarActivity.class, 0, null, null);
        // This screen's URL is not set during setup, so the test polls until the shadow records
        // any loaded URL before reading the page.
        AppTestSupport.await(() -> shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl() != null);
        assertTrue(served(base + "h5/auth", page).contains("成为达人"));
    }

    private static Activity open(Class<? extends Activity> screen, int status, String key, String value) {
        // Both extras are always added, including a null key and value, so every screen gets the
        // same intent shape.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("status", status).putExtra(key, value);
        // setup() runs create, start and resume, so any URL a screen loads during those steps is
        // already recorded when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertLoads(String url, Activity page) {
        // The shadow keeps only the most recent loadUrl, so a screen that loads twice is judged by
        // its second URL.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The page the screen loads, as the backend stand-in serves it. */
    private static String served(String url, Activity page) throws IOException {
        // The URL is asserted first, so a page is fetched only when the screen asked for exactly
        // that address.
        assertLoads(url, page);
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response as one token; closing the Scanner also closes the stream.
            return in.useDelimiter("\\A").next();
        }
    }
}
