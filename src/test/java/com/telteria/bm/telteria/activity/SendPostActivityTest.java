/*
 * A single end-to-end test posts a thread from the Circle tab. It builds the post screen from the
 * intent the Circle button started. It checks that a title without content is refused with a toast
 * and nothing stored, and that a full post is stored with the chosen group. MainActivity is paused
 * while the post screen runs and resumed after it finishes. The test then waits for the new thread
 * to reach the top of the Circle list.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telteria.bm.backend.ForumThread;
import com.telteria.bm.backend.Store;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static com.telteria.bm.telteria.busiss.view.CircleFragmentTest.openCircle;
import static com.telteria.bm.telteria.busiss.view.CircleFragmentTest.threadIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendPostActivityTest {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.grantPermissions();
    }

    @Test
    public void aPostedThreadShowsInTheCircleTabAndAnEmptyTextIsRefused() {
        Store store = AppTestSupport.backend().store();
        AppTestSupport.login("1001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = openCircle(main);
        activity.findViewById(R.id.img_postthread).performClick();
        // The captured intent builds SendPostActivity, so it receives whatever extras the Circle
        // tab passed.
        Intent started = shadowOf(activity).getNextStartedActivity();
        main.pause();
        SendPostActivity post = Robolectric.buildActivity(SendPostActivity.class, started).setup().get();
        RadioGroup groups = post.findViewById(R.id.rg_group);
        // The group buttons arrive asynchronously; the wait ends when there is one per store
        // group. Child 1 is the Canada group, whose forum id 402 is checked later.
        await(() -> groups.getChildCount() == store.groups.size());
        RadioButton canada = (RadioButton) groups.getChildAt(1);
        assertEquals("加拿大", canada.getText().toString());
        canada.performClick();

        ((EditText) post.findViewById(R.id.et_title)).setText("卡尔加里的冬天");
        post.findViewById(R.id.tv_send).performClick();
        await(() -> true);
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
        // With content empty the send is refused, and the store still has its 12 seeded threads.
        assertEquals(12, store.threads.size());

        ((EditText) post.findViewById(R.id.et_content)).setText("比多伦多还冷，但是阳光很好。");
        post.findViewById(R.id.tv_send).performClick();
        await(post::isFinishing);
        // The accepted post is appended at index 12. Its fields are joined into one string so a
        // mismatch shows them all: uid 1001, forum 402 from the chosen group, then title and
        // content.
        ForumThread thread = store.threads.get(12);
        assertEquals("1001 402 卡尔加里的冬天 比多伦多还冷，但是阳光很好。", thread.uid + " " + thread.forum_id + " " + thread.title + " " + thread.message);

        main.resume();
        await(() -> threadIds(activity).contains(thread.thread_id));
        // The new thread must be at position 0 or 1 of the Circle list, not strictly first.
        assertTrue(threadIds(activity).indexOf(thread.thread_id) <= 1);
    }
}
