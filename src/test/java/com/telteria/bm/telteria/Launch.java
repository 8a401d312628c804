package com.telteria.bm.telteria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telteria.bm.tablayoutlib.UITabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not part of the suite): {@code mvn -q test -Dtest=Launch} starts the backend stand-in, brings up
 * DreamApplication and MainActivity as a user starts the app, prints the texts on screen and writes
 * target/screen.png.
 * <ul>
 * <li>{@code -Dlaunch.user=UID}: that seeded user is logged in first (e.g. 1001);</li>
 * <li>{@code -Dlaunch.tab=N}: opens tab N (0 Home, 1 移民项目, 2 圈子, 3 消息, 4 我的);</li>
 * <li>{@code -Dlaunch.click=id1,id2}: clicks those views (by id name) in turn, following the screens they open.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Launch {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        AppTestSupport.grantPermissions();
        String user = System.getProperty("launch.user", "");
        if (!user.isEmpty()) {
            AppTestSupport.login(user);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        UITabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getContainer().getChildAt(Integer.getInteger("launch.tab", 0)).performClick();
        settle();
        for (String id : System.getProperty("launch.click", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            print(activity);
            System.out.println("-- click " + id);
            activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(screen, next).setup().get();
                settle();
            }
        }
        print(activity);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- screen written to target/screen.png");
    }

    /** Lets the app's requests to the stand-ins come back (three seconds). */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppTestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
