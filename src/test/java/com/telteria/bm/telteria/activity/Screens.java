package com.telteria.bm.telteria.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telteria.bm.backend.Store;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The account screens' tests drive them as a user does: open Mine, follow the screen a click opens, type. */
final class Screens {

    private Screens() {
    }

    static Store store() {
        return AppTestSupport.backend().store();
    }

    static String token() {
        return SharedPreferencesUtils.getInstance().getString("token");
    }

    static MainActivity mine() {
        // The fifth tab is the one whose screen holds rl_nologin; the wait ends once that view is
        // inflated, whether or not a user is logged in.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = ((UITabLayout) activity.findViewById(R.id.tab_layout)).getContainer();
        bar.getChildAt(4).performClick();
        AppTestSupport.await(() -> activity.findViewById(R.id.rl_nologin) != null);
        return activity;
    }

    /** Clicks the view and brings up the screen the click started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int id) throws ClassNotFoundException {
        from.findViewById(id).performClick();
        // Null when the click started nothing, so the assertion fails there rather than on
        // getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // Built from the started intent itself, so its extras reach the new screen.
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the mobile, asks for a code and returns the one the server made for that usage. */
    static String smsCode(Activity activity, String mobile, String usage) {
        type(activity, R.id.et_phone, mobile);
        activity.findViewById(R.id.tv_getcode).performClick();
        // The request is answered off the main thread, so wait until the store holds a code under
        // "mobile:usage".
        AppTestSupport.await(() -> store().sms.containsKey(mobile + ":" + usage));
        return store().sms.get(mobile + ":" + usage).code;
    }
}
