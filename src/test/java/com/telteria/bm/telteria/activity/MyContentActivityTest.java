/*
 * Tests the profile editing screen reached from the account tab: saving new nicknames, saving
 * again after a save made while offline, and replacing the avatar with a picked picture.
 * openProfile waits for the user name to load before it opens the profile. Each check then
 * compares the screen with the backend store's user record.
 */
package com.telteria.bm.telteria.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.telteria.bm.backend.User;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.robolectric.shadows.ShadowToast;

import static com.telteria.bm.telteria.activity.Screens.open;
import static com.telteria.bm.telteria.activity.Screens.store;
import static com.telteria.bm.telteria.activity.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyContentActivityTest {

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
        AppTestSupport.settle();
    }

    /**
     * Waits until the account tab shows a name, which means the user info has loaded, before
     * opening the profile entry.
     */
    private static MyContentActivity openProfile(MainActivity main) throws Exception {
        TextView name = main.findViewById(R.id.tv_phonenum);
        AppTestSupport.await(() -> name.getText().length() > 0);
        return open(main, R.id.rl_content);
    }

    @Test
    public void aNewNicknameAndTheOldOneTypedBackAreShownOnMine() throws Exception {
        AppTestSupport.login("1001");
        MainActivity main = Screens.mine();
        MyContentActivity profile = openProfile(main);
        // The signature field starts with the stored sign, and saving only a new name keeps that
        // sign in the store.
        assertEquals("想带孩子去美国读书", ((TextView) profile.findViewById(R.id.et_sign)).getText().toString());
        type(profile, R.id.et_username, "小白去美国");
        profile.findViewById(R.id.btn_save).performClick();
        TextView name = main.findViewById(R.id.tv_phonenum);
        AppTestSupport.await(() -> name.getText().toString().equals("小白去美国"));
        assertEquals("小白去美国", store().user("1001").username);
        assertEquals("想带孩子去美国读书", store().user("1001").sign);

        // A second save with another name must reach both the account tab and the store, just like
        // the first.
        type(profile, R.id.et_username, "移民小白");
        profile.findViewById(R.id.btn_save).performClick();
        AppTestSupport.await(() -> name.getText().toString().equals("移民小白"));
        assertEquals("移民小白", store().user("1001").username);

        // a save that does not reach the server is sent again by the next save
        AppTestSupport.await(() -> AppTestSupport.backend().quietFor(200));
        AppTestSupport.online(false);
        type(profile, R.id.et_username, "小白");
        profile.findViewById(R.id.btn_save).performClick();
        // While offline the save fails, and the test waits for the network failure toast.
        AppTestSupport.await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.online(true);
        // Back online, a save with the field left at 小白 must deliver that name.
        profile.findViewById(R.id.btn_save).performClick();
        AppTestSupport.await(() -> name.getText().toString().equals("小白"));
    }

    @Test
    public void thePickedPictureBecomesTheAvatar() throws Exception {
        AppTestSupport.login("1002");
        User user = store().user("1002");
        String before = user.avatar;
        MyContentActivity profile = openProfile(Screens.mine());
        // The picture bytes come from the backend so that the upload can later be compared byte
        // for byte.
        byte[] picture = new OkHttpClient().newCall(new Request.Builder()
                .url(AppTestSupport.backend().base() + "img/picked.png").build()).execute().body().bytes();
        // The bytes are written to a temp file so that the pick result can carry a file Uri.
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), picture);

        profile.findViewById(R.id.img_head).performClick();
        // Clicking the avatar starts a GET_CONTENT pick for a result, and the test answers it
        // directly through receiveResult.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppTestSupport.await(() -> !user.avatar.equals(before));
        // The stored avatar begins with the literal {base} prefix; the rest is the key of the
        // uploaded image, which store.images keeps Base64-encoded.
        String path = user.avatar.substring("{base}".length());
        assertArrayEquals(picture, Base64.getDecoder().decode(store().images.get(path)));
    }
}
