/*
 * Covers the account flows against the test backend: SMS login shown on the account tab, a wrong
 * code, registration followed by password login, a password reset, and binding a WEIXIN openid to
 * a new mobile and then logging in with it. Helpers from Screens open screens, type into fields,
 * request SMS codes and read the saved token. The backend store maps tokens to uids, so each test
 * checks which user the saved token belongs to. setUp resets the backend and grants permissions,
 * and tearDown clears the WEIXIN platform account before settling.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.backend.User;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.telteria.bm.telteria.activity.Screens.open;
import static com.telteria.bm.telteria.activity.Screens.smsCode;
import static com.telteria.bm.telteria.activity.Screens.store;
import static com.telteria.bm.telteria.activity.Screens.token;
import static com.telteria.bm.telteria.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
        // Clears the WEIXIN account set by the binding test so that a later test's WEIXIN login
        // does not receive that openid.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
        AppTestSupport.settle();
    }

    /** Logs in on the login screen by password; returns the uid the stored token belongs to (null: refused). */
    private static String loginByPassword(String mobile, String password) {
        // Clearing the token first means the token read at the end can only come from this login.
        SharedPreferencesUtils.getInstance().putString("token", "");
        // Resetting toasts stops an error toast from an earlier call from satisfying the wait
        // below.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the form to password login, after which the et_code field takes the password.
        login.findViewById(R.id.tv_switch).performClick();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_code, password);
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends on either outcome: the screen finishing after success, or the
        // wrong-credentials toast.
        AppTestSupport.await(() -> login.isFinishing() || ShadowToast.showedToast("手机号或密码错误"));
        return store().tokens.get(token());
    }

    @Test
    public void smsLoginStoresTheTokenAndMineShowsTheUser() throws Exception {
        MainActivity main = Screens.mine();
        LoginActivity login = open(main, R.id.tv_login);
        // The code is requested for the signin purpose, which matches the mobile:purpose key of
        // the sms record checked in the next test.
        type(login, R.id.et_code, smsCode(login, "13800000002", "signin"));
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.await(login::isFinishing);
        assertEquals("1002", store().tokens.get(token()));
        TextView name = main.findViewById(R.id.tv_phonenum);
        AppTestSupport.await(() -> name.getText().toString().equals("枫叶之约"));
        // Once the user is logged in, the not-logged-in panel is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rl_nologin).getVisibility());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = smsCode(login, "13800000002", "signin");
        // Appending a digit makes the entered code wrong while the issued code stays the same.
        type(login, R.id.et_code, code + "1");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.await(() -> ShadowToast.showedToast("验证码错误"));
        // No token was saved, and the screen stays open for another try.
        assertEquals("", token());
        assertFalse(login.isFinishing());
        // The failed attempt leaves the issued code for this mobile and purpose unchanged.
        assertEquals(code, store().sms.get("13800000002:signin").code);
    }

    @Test
    public void registerThenLogInWithThePassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = open(login, R.id.tv_register);
        type(register, R.id.et_code, smsCode(register, "13900000000", "signup"));
        type(register, R.id.et_pw, "hello123");
        register.findViewById(R.id.btn_ok).performClick();
        // Registering also logs the new user in, so the saved token maps to the uid created for
        // the new mobile.
        AppTestSupport.await(register::isFinishing);
        User user = store().userByMobile("13900000000");
        assertEquals(user.uid, store().tokens.get(token()));

        assertEquals(user.uid, loginByPassword("13900000000", "hello123"));
        // The password with its last character dropped is refused, so the helper returns null.
        assertNull(loginByPassword("13900000000", "hello12"));
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity find = open(login, R.id.tv_findpass);
        type(find, R.id.et_code, smsCode(find, "13800000001", "findpass"));
        type(find, R.id.et_pw, "fresh789");
        // The confirmation differs by one character, so the first submit is refused with the
        // mismatch toast.
        type(find, R.id.et_repw, "fresh78");
        find.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.await(() -> ShadowToast.showedToast("两次输入的密码不一致"));
        // With the confirmation corrected, the same screen submits again and finishes.
        type(find, R.id.et_repw, "fresh789");
        find.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.await(find::isFinishing);

        // After the reset, the account's previous password is refused and only the new one logs in
        // as 1001.
        assertNull(loginByPassword("13800000001", "abc123"));
        assertEquals("1001", loginByPassword("13800000001", "fresh789"));
    }

    @Test
    public void bindAWeChatOpenidThenLogInWithIt() throws Exception {
        // Stubs the WEIXIN login result with openid wx-new-user, and the app then leads to the
        // phone binding screen.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-new-user"));
        MainActivity main = Screens.mine();
        main.findViewById(R.id.img_loginwx).performClick();
        // The binding screen starts only after the platform login answers; peek leaves the intent
        // recorded so that the get below can take it.
        AppTestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, next).setup().get();
        type(bind, R.id.et_code, smsCode(bind, "13900000001", "signin"));
        bind.findViewById(R.id.btn_login).performClick();
        AppTestSupport.await(bind::isFinishing);
        User user = store().userByMobile("13900000001");
        assertEquals(user.uid, store().tokens.get(token()));
        // Binding stores the openid under weixin on the user created for the bound mobile.
        assertEquals("wx-new-user", user.openids.get("weixin"));

        // Clearing the token logs out, and a second WEIXIN login with the same openid must then
        // produce a token for the bound user.
        SharedPreferencesUtils.getInstance().putString("token", "");
        Screens.mine().findViewById(R.id.img_loginwx).performClick();
        AppTestSupport.await(() -> user.uid.equals(store().tokens.get(token())));
    }
}
