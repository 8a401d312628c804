/*
 * Tests of MainActivity's Mine tab, the fifth tab. openMine builds the activity, switches tabs and
 * waits until the tab's layout exists. The tests check the logged-out panel, a logged-in profile
 * whose counts are worked out from the backend store, the IM login, a rebuilt fragment, the
 * evaluation row when offline, and WeChat login with a new openid. tearDown clears the WeChat
 * account after every test, so one test's account cannot affect later tests.
 */
package com.telteria.bm.telteria.busiss.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.telteria.bm.backend.User;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.BindPhoneNumberActivity;
import com.telteria.bm.telteria.activity.ImmigrantTestActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
    }

    private MainActivity openMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = ((UITabLayout) activity.findViewById(R.id.tab_layout)).getContainer();
        bar.getChildAt(4).performClick();
        // The login panel view exists whether or not a user is logged in (it is GONE when one is),
        // so its presence shows only that the tab's layout is in place.
        AppTestSupport.await(() -> activity.findViewById(R.id.rl_nologin) != null);
        return activity;
    }

    @Test
    public void loggedOutShowsTheLoginPanel() {
        MainActivity activity = openMine();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_nologin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_userlogin).getVisibility());
    }

    @Test
    public void loggedInShowsTheUserAndTheirBadgeAndLogsIntoTheImWithTheChatToken() {
        AppTestSupport.login("1002");
        User user = AppTestSupport.backend().store().user("1002");
        MainActivity activity = openMine();
        TextView name = activity.findViewById(R.id.tv_phonenum);
        // The name fills in once the profile request has answered; the counts below are read after
        // this point.
        AppTestSupport.await(() -> name.getText().length() > 0);
        assertEquals(user.username, name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_nologin).getVisibility());
        // The expected numbers come from the store: articles are threads whose uid is 1002,
        // follows is the size of the user's follow list, and fans are users whose follow list
        // contains 1002.
        long threads = AppTestSupport.backend().store().threads.stream().filter(t -> t.uid.equals("1002")).count();
        assertEquals(String.valueOf(threads), ((TextView) activity.findViewById(R.id.tv_articlesnum)).getText().toString());
        assertEquals(String.valueOf(user.follows.size()), ((TextView) activity.findViewById(R.id.tv_follownum)).getText().toString());
        long fans = AppTestSupport.backend().store().users.stream().filter(u -> u.follows.contains("1002")).count();
        assertEquals(String.valueOf(fans), ((TextView) activity.findViewById(R.id.tv_fansnum)).getText().toString());
        assertEquals(user.auth_show, ((TextView) activity.findViewById(R.id.tv_show)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_show).getVisibility());

        AuthService auth = NIMClient.getService(AuthService.class);
        // The wait also checks the account, so login info for another account does not end it
        // early.
        AppTestSupport.await(() -> auth.getLoginInfo() != null && "1002".equals(auth.getLoginInfo().getAccount()));
        LoginInfo login = auth.getLoginInfo();
        assertEquals(user.im_token, login.getToken());
        // The UI kit must report the same account as the IM login.
        assertEquals("1002", NimUIKit.getAccount());
    }

    @Test
    public void aRebuiltMinePageShowsTheUserAgain() {
        AppTestSupport.login("1002");
        MainActivity activity = openMine();
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        activity.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        TextView name = activity.findViewById(R.id.tv_phonenum);
        AppTestSupport.await(() -> name.getText().length() > 0);
    }

    @Test
    public void theEvaluationRowOpensTheTestWhenTheUsersInfoDidNotCome() {
        AppTestSupport.login("1002");
        // The backend is switched offline before the tab opens, so the user's info never arrives
        // and the evaluation row must fall back to opening the test screen.
        AppTestSupport.online(false);
        MainActivity activity = openMine();
        activity.findViewById(R.id.rl_evaluate).performClick();
        assertEquals(ImmigrantTestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLoginWithAnUnknownOpenidOpensPhoneBinding() {
        // For this test the WeChat platform reports openid "wx-new-user", which must lead to phone
        // binding.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-new-user"));
        MainActivity activity = openMine();
        activity.findViewById(R.id.img_loginwx).performClick();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] started = new Intent[1];
        AppTestSupport.await(() -> {
            // Each poll takes the next started intent, so any screens started before the binding
            // screen are skipped.
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null && started[0].getComponent().getClassName().equals(BindPhoneNumberActivity.class.getName());
        });
        assertEquals("wx-new-user", started[0].getStringExtra("openId"));
        // The wxOrqqOrsina extra must be 1 on the WeChat login path.
        assertEquals(1, started[0].getIntExtra("wxOrqqOrsina", 0));
    }
}
