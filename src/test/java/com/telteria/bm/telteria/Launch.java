package com.telteria.bm.telteria;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.talk99server.Talk99Server;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.telteria.bm.telteria.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not part of the suite): {@code mvn -q test -Dtest=Launch} starts the backend and chat server stand-ins,
 * brings up DreamApplication and the launcher screen (the start ad) as a user starts the app, then MainActivity that
 * it opens, prints the texts on screen and writes target/screen.png.
 * <ul>
 * <li>{@code -Dlaunch.user=UID}: that seeded user is logged in first (e.g. 1001);</li>
 * <li>{@code -Dlaunch.tab=N}: opens tab N (0 Home, 1 移民项目, 2 圈子, 3 消息, 4 我的);</li>
 * <li>{@code -Dlaunch.click=id1,id2}: clicks those views (by id name, in the screen or its open dialog) in turn,
 * following the screens they open and back when one closes; {@code id=text} types the text into that view instead,
 * {@code @text} clicks the view that shows the text. E.g.
 * {@code img_ask,rl_ask,chat_input=投资移民需要多少资金？,btn_send_message} asks the Talk99 chat's robot.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Launch {
    /** The screens shown, the current one first. */
    private static final Deque<ActivityController<? extends Activity>> SHOWN = new ArrayDeque<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        AppTestSupport.backend();
        System.setProperty("talk99.api.url", Talk99Server.start().baseUrl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Granted before the first screen, so MainActivity does not stop at the permission
        // request.
        AppTestSupport.grantPermissions();
        String user = System.getProperty("launch.user", "");
        if (!user.isEmpty()) {
            // Logged in before the splash screen, so the app starts as that user.
            AppTestSupport.login(user);
        }
        SHOWN.push(Robolectric.buildActivity(SplashActivity.class).setup());
        Activity activity = SHOWN.peek().get();
        settle();
        print(activity);
        // Advances the looper clock three seconds, which is the wait the splash screen needs
        // before it opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity = next(activity);
        UITabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Integer.getInteger defaults to 0 when the property is unset. A tab index past the last
        // tab gives a null child and throws.
        tabs.getContainer().getChildAt(Integer.getInteger("launch.tab", 0)).performClick();
        settle();
        activity = next(activity);
        // An unset property splits into a single empty string, which is skipped.
        for (String id : System.getProperty("launch.click", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            print(activity);
            System.out.println("-- click " + id);
            // The limit of 2 keeps any "=" inside the typed text.
            String[] step = id.split("=", 2);
            int viewId = activity.getResources().getIdentifier(step[0], "id", activity.getPackageName());
            // Looks by shown text for "@", then in the screen, then in the latest dialog. The
            // dialog lookup throws when there is none, and the click throws when no view matched.
            View view = step[0].startsWith("@") ? withText(activity.getWindow().getDecorView(), step[0].substring(1))
                    : activity.findViewById(viewId) != null ? activity.findViewById(viewId) : ShadowDialog.getLatestDialog().findViewById(viewId);
            if (step.length == 2) {
                ((TextView) view).setText(step[1]);
            } else {
                view.performClick();
            }
            settle();
            // Services the click started are created and started by hand, since Robolectric only
            // records them. Each intent is taken off the queue once.
            for (Intent service = shadowOf(activity.getApplication()).getNextStartedService(); service != null;
                 service = shadowOf(activity.getApplication()).getNextStartedService()) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
                        .create().startCommand(0, 1);
            }
            activity = next(activity);
        }
        print(activity);
        View root = activity.getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size. NATIVE graphics mode makes draw render
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- screen written to target/screen.png");
        // Prints the chat account only when the IM login went through.
        LoginInfo im = NIMClient.getService(AuthService.class).getLoginInfo();
        if (im != null) {
            System.out.println("-- IM logged in as account " + im.getAccount());
        }
    }

    /**
     * The screen the activity started last, brought up; when it started none: the screen under it if it has closed,
     * else the activity itself.
     */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity activity) throws Exception {
        // Taking the intent removes it, so the same start is never followed twice.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents with no component (implicit ones) are not followed.
        if (next == null || next.getComponent() == null) {
            // The last remaining screen is never popped, even when it is finishing.
            if (activity.isFinishing() && SHOWN.size() > 1) {
                SHOWN.pop();
                activity = SHOWN.peek().resume().get();
                settle();
            }
            return activity;
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // A screen that finished while starting the next one leaves the stack. Otherwise it is
        // paused and stays under the new one.
        if (activity.isFinishing()) {
            SHOWN.pop();
        } else {
            SHOWN.peek().pause();
        }
        SHOWN.push(Robolectric.buildActivity(screen, next).setup());
        activity = SHOWN.peek().get();
        settle();
        return activity;
    }

    /** Lets the app's requests to the stand-ins come back and its animations run (three seconds). */
    private static void settle() throws InterruptedException {
        // Always a full three seconds, unlike AppTestSupport.settle, which stops once the backend
        // is quiet. Each step advances the looper clock and real time by 20 ms.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppTestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        // instanceof is false for a missing view, so screens without a web view print nothing
        // here.
        if (activity.findViewById(R.id.web_view) instanceof WebView) {
            System.out.println("-- web page " + shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    /** The first shown view under this one that shows the text. */
    private static View withText(View view, String text) {
        // A matching TextView is returned without a shown check. Only the children's matches must
        // be shown.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            // A match that is not shown does not end the search; the next child is tried.
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }
}
