package com.telteria.bm.telteria.activity.webactivity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private String base;

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        base = AppTestSupport.backend().base();
    }

    @Test
    public void eachPageLoadsTheUrlItWasGiven() {
        SharedPreferencesUtils.getInstance().putString("uid", "1001");
        assertLoads(base + "h5/activity/21", open(ImmigrationStrategyActivity.class, 1, "activityId", "21"));
        assertLoads(base + "h5/radar", open(ImmigrationStrategyActivity.class, 2, null, null));
        assertLoads(base + "h5/banner1", open(ImmigrationStrategyActivity.class, 4, "bannerUrl", base + "h5/banner1"));
        assertLoads(base + "h5/class/11", open(ImmigrationStrategyActivity.class, 5, "classId", "11"));
        assertLoads(base + "h5/mycircle/1001", open(ImmigrationStrategyActivity.class, 10, null, null));
        assertLoads(base + "h5/circles", open(ImmigrationStrategyActivity.class, 11, null, null));
        assertLoads(base + "h5/projects/1001", open(ImmigrationStrategyActivity.class, 12, null, null));
        assertLoads(base + "h5/about", open(ImmigrationStrategyActivity.class, 14, "about", base + "h5/about"));
        assertLoads(base + "h5/visa", open(BigCountryVisaActivity.class, 1, null, null));
        assertLoads(base + "h5/evaluate/1001", open(MyEvaluateActivity.class, 2, null, null));
        assertLoads(base + "h5/banner2", open(PushActivity.class, 0, "url", base + "h5/banner2"));
    }

    @Test
    public void becomeStarLoadsTheUsersAuthPage() {
        AppTestSupport.login("1001");
        WebView web = open(BecomeStarActivity.class, 0, null, null).findViewById(R.id.web_view);
        AppTestSupport.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(AppTestSupport.backend().store().user("1001").h5_url_auth.replace("{base}", base),
                shadowOf(web).getLastLoadedUrl());
    }

    private static Activity open(Class<? extends Activity> screen, int status, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("status", status).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertLoads(String url, Activity page) {
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
