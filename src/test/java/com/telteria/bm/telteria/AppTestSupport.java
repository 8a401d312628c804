package com.telteria.bm.telteria;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telteria.bm.backend.TelteriaBackend;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.telteria.activity.LoginActivity;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in the app talks to, a logged-in user, and waiting for what the app does
 * over the network.
 */
public final class AppTestSupport {
    private static TelteriaBackend backend;

    private AppTestSupport() {
    }

    /**
     * The backend stand-in, started once and pointed at by the app's setting. Call it from {@code @BeforeClass}, before
     * the app starts, and {@code reset()} it before each test.
     */
    public static TelteriaBackend backend() {
        if (backend == null) {
            // The property is set after start because the URL is only known once the backend
            // listens. It must be set before the app reads it.
            backend = TelteriaBackend.start();
            System.setProperty("telteria.api.url", backend.url());
        }
        return backend;
    }

    /**
     * After a test that can end with requests in flight (their answers would land in the next test's setup), and
     * before each test: lets the requests a test left in flight end and drops the answers that came too late for it
     * (they would reach screens that are gone).
     */
    public static void settle() {
        // Waits at most three seconds. The do-while always sleeps once first, then stops as soon
        // as the backend has been quiet for 100 ms.
        long end = System.currentTimeMillis() + 3000;
        do {
            sleep(20);
        } while (!backend().quietFor(100) && System.currentTimeMillis() < end);
        // Drops tasks still posted on the main looper, such as answers that arrived for screens of
        // the previous test.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
    }

    /** Before each test: settles what an earlier test left in flight and reseeds the backend stand-in. */
    public static void reset() {
        // Settles before reseeding, so no request from an earlier test lands on the fresh data.
        settle();
        backend().reset();
        // the screens of earlier tests stay registered on the default bus: a fresh one keeps them from answering
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Clears the static instance, so EventBus.getDefault() builds a new bus with no
            // subscribers.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in as the app keeps a login: its token in the preferences. */
    public static String login(String uid) {
        // Uses the field directly, so backend() must have run first or this throws a
        // NullPointerException.
        String token = backend.store().signIn(backend.store().user(uid));
        SharedPreferencesUtils.getInstance().putString("token", token);
        return token;
    }

    /** Logs in by password on the login screen the intent starts, as a user does, until the screen closes. */
    public static void loginOnScreen(Intent started, String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        login.findViewById(R.id.tv_switch).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_code)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Fails the test after ten seconds if the login never closes the screen.
        await(login::isFinishing);
    }

    /** Sends the app's requests to a port where nothing listens (as with no network), or back to the backend stand-in. */
    public static void online(boolean online) {
        // Nothing listens on port 1 of the loopback address, so requests fail at once with a
        // refused connection. init follows so the client uses the new URL.
        DreamHttp.setApiUrl(online ? backend().url() : "http://127.0.0.1:1/api/");
        DreamHttp.init();
    }

    /** Scrolls the list to its end with no network, so that asking for its next page fails, then comes back online. */
    public static void failNextPage(RecyclerView list) {
        online(false);
        // The last adapter position is the load-more footer, the one the lists add after their
        // items, and scrolling to it asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        online(true);
        list.scrollToPosition(0);
        // A condition that already holds idles the main looper once, running what the scroll
        // posted.
        await(() -> true);
    }

    /** Grants the permissions MainActivity asks for, as a user who allowed them. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Runs the main looper's tasks until the condition holds (at most ten seconds). */
    public static void await(BooleanSupplier condition) {
        // Ten seconds at most. The assertion ends the test with "timed out waiting" rather than
        // hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Real time passes between idles so answers from network threads can be posted to the
            // looper.
            sleep(5);
        }
        // One more idle runs what was posted while the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views (INVISIBLE or GONE) are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out. A view's own text comes before its children's, so the order is
        // depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
