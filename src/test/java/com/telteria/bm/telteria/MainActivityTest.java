/*
 * Tests MainActivity's tab bar and when it starts the NIM chat login. Five tabs carry the names
 * from R.array.tab_names, and Home shows first. Clicking a tab leaves exactly its fragment
 * visible. The chat login waits until READ_PHONE_STATE is granted. The backend starts once for the
 * class. Each test begins by settling and resetting it and granting permissions, and ends by
 * settling, so answers still in flight do not land in the next test.
 */
package com.telteria.bm.telteria;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.telteria.bm.telteria.busiss.view.CircleFragment;
import com.telteria.bm.telteria.busiss.view.CountryFragment;
import com.telteria.bm.telteria.busiss.view.HomeFragment;
import com.telteria.bm.telteria.busiss.view.MessageFragment;
import com.telteria.bm.telteria.busiss.view.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.telteria.bm.telteria.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        // reset runs before permissions are granted, because it settles earlier requests, reseeds
        // the backend and drops the default EventBus.
        AppTestSupport.reset();
        AppTestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        AppTestSupport.settle();
    }

    @Test
    public void startsOnHomeWithFiveTabsAndSwitchesBetweenThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = ((UITabLayout) activity.findViewById(R.id.tab_layout)).getContainer();
        String[] names = activity.getResources().getStringArray(R.array.tab_names);
        assertEquals(Arrays.asList("首页", "移民项目", "圈子", "消息", "我的"), Arrays.asList(names));
        assertEquals(5, bar.getChildCount());
        for (int i = 0; i < 5; i++) {
            // texts collects only visible, non-empty TextViews, so each tab must show its own name
            // and nothing else.
            assertEquals(Arrays.asList(names[i]), texts(bar.getChildAt(i)));
        }
        assertShown(activity, HomeFragment.class);

        List<Class<? extends Fragment>> pages = Arrays.asList(HomeFragment.class, CountryFragment.class,
                CircleFragment.class, MessageFragment.class, MineFragment.class);
        // The order visits every tab, none of them next to the one before, and ends back on Home.
        for (int i : new int[]{4, 2, 1, 3, 0}) {
            bar.getChildAt(i).performClick();
            // The condition is already true, so this only idles the main looper once, letting the
            // click's fragment transaction run.
            AppTestSupport.await(() -> true);
            assertShown(activity, pages.get(i));
        }
    }

    @Test
    public void theChatLoginStartsOnceThePhonePermissionIsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        AppTestSupport.login("1001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AuthService auth = NIMClient.getService(AuthService.class);
        // Once the backend has been quiet for 200 ms, the start-up requests are done. Null login
        // info then shows the chat login did not start while the permission was denied.
        AppTestSupport.await(() -> AppTestSupport.backend().quietFor(200));
        assertNull(auth.getLoginInfo());
        AppTestSupport.grantPermissions();
        // Calls the result callback directly, as the system would after the user allows the
        // permission.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.await(() -> auth.getLoginInfo() != null);
    }

    private static void assertShown(MainActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the tab pages have tags under this package (their class names, as 614 looks
            // up). Each of them must be visible exactly when it is the expected class.
            if (fragment.getTag() != null && fragment.getTag().startsWith("com.telteria.bm.telteria.busiss.view.")) {
                assertEquals(fragment.getTag(), fragment.getClass() == page, fragment.isVisible());
            }
        }
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(page.getName());
        assertTrue(page.getSimpleName(), shown != null && shown.isVisible());
        // The page must be visible and also not marked hidden.
        assertFalse(shown.isHidden());
    }
}
