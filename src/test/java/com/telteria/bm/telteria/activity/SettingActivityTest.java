/*
 * Tests the settings screen and the screens it opens, reaching each by clicking through with
 * Screens.open and then checking the backend Store. Change password is tested twice: once with a
 * wrong old password, then a right one, and once for a user with no password. Push switches are
 * saved and read back on a fresh screen. Update checking shows the server's version title. Logout
 * clears the local token and uid, drops the server token and switches Mine to its login panel.
 */
package com.telteria.bm.telteria.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.telteria.bm.backend.User;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telteria.bm.telteria.activity.Screens.open;
import static com.telteria.bm.telteria.activity.Screens.store;
import static com.telteria.bm.telteria.activity.Screens.token;
import static com.telteria.bm.telteria.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.grantPermissions();
    }

    /**
     * Each call builds a new SettingActivity, so reopening push settings reads state from the
     * server, not from the earlier screen.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void changePasswordRefusesAWrongOldOne() throws Exception {
        AppTestSupport.login("1001");
        ChangePwdActivity change = open(settings(), R.id.tv_changepwd);
        View oldPw = change.findViewById(R.id.et_oldpw);
        // Typing waits until the old-password field is visible.
        AppTestSupport.await(() -> oldPw.getVisibility() == View.VISIBLE);
        type(change, R.id.et_oldpw, "abc124");
        type(change, R.id.et_newpw, "next456");
        type(change, R.id.et_renewpw, "next456");
        change.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.await(() -> ShadowToast.showedToast("原密码错误"));
        // The one-character-off old password is refused and 1001's stored password stays abc123.
        // Only the old field is then retyped; the new fields keep next456.
        assertEquals("abc123", store().user("1001").password);

        type(change, R.id.et_oldpw, "abc123");
        change.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.await(change::isFinishing);
        assertEquals("next456", store().user("1001").password);
    }

    @Test
    public void aUserWithoutAPasswordSetsOneWithoutTheOld() throws Exception {
        // With 1003's password cleared before login, only the new password is typed and the change
        // still completes.
        store().user("1003").password = null;
        AppTestSupport.login("1003");
        ChangePwdActivity change = open(settings(), R.id.tv_changepwd);
        type(change, R.id.et_newpw, "first789");
        type(change, R.id.et_renewpw, "first789");
        change.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.await(change::isFinishing);
        assertEquals("first789", store().user("1003").password);
    }

    @Test
    public void pushSettingsAreSavedAndReadBack() throws Exception {
        AppTestSupport.login("1001");
        User user = store().user("1001");
        PushSettingActivity push = open(settings(), R.id.tv_pushsetting);
        Switch group = push.findViewById(R.id.sw_group);
        // The switch is usable only once enabled, so the wait precedes reading it. Group starts
        // on; one click stores push_group "0" and leaves push_ask at "1".
        AppTestSupport.await(group::isEnabled);
        assertTrue(group.isChecked());
        group.performClick();
        AppTestSupport.await(() -> user.push_group.equals("0"));
        assertEquals("1", user.push_ask);

        PushSettingActivity again = open(settings(), R.id.tv_pushsetting);
        Switch shown = again.findViewById(R.id.sw_group);
        AppTestSupport.await(shown::isEnabled);
        // A freshly opened screen shows group off and ask on, read back from the stored user.
        assertFalse(shown.isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_ask)).isChecked());
    }

    @Test
    public void checkingForAnUpdateShowsTheNewestVersion() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.tv_checkupdate).performClick();
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog message is the "title" field of the store's version object.
        assertEquals(store().version.get("title").getAsString(), message.getText().toString());
    }

    @Test
    public void logoutClearsTheTokenAndMineShowsTheLoginPanel() throws Exception {
        // The token is kept to check the server no longer holds it after logout.
        String token = AppTestSupport.login("1001");
        MainActivity main = Screens.mine();
        View loggedIn = main.findViewById(R.id.layout_userlogin);
        // The logged-in layout is visible before logout; after it, the same MainActivity shows
        // rl_nologin and hides this layout without being rebuilt.
        AppTestSupport.await(() -> loggedIn.getVisibility() == View.VISIBLE);
        SettingActivity settings = open(main, R.id.tv_loginsetting);
        settings.findViewById(R.id.btn_logout).performClick();
        AppTestSupport.await(settings::isFinishing);
        assertEquals("", token());
        assertEquals("", SharedPreferencesUtils.getInstance().getString("uid"));
        assertFalse(store().tokens.containsKey(token));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_nologin).getVisibility());
        assertEquals(View.GONE, loggedIn.getVisibility());
    }
}
