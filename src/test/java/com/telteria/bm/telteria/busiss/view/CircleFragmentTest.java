/*
 * Tests of MainActivity's Circle tab. openCircle builds the activity, clicks the third tab and
 * waits until the load-more list holds rows; threadIds reads the thread ids from the adapter's
 * data list rather than from the laid-out views. The main test checks the hot-circle header and
 * the first page of ten threads, then a load-more preceded by failNextPage. It also checks that a
 * pause and resume brings back one clean first page, and where the circle row, a thread row and
 * the post button lead. Both helpers are public and static and need only the activity or its
 * controller.
 */
package com.telteria.bm.telteria.busiss.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telteria.bm.backend.ForumThread;
import com.telteria.bm.httplib.beans.ThreadListBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.ImmigrantDetailActivity;
import com.telteria.bm.telteria.activity.LoginActivity;
import com.telteria.bm.telteria.activity.PostDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static com.telteria.bm.telteria.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // Permissions are granted before any test builds MainActivity.
        AppTestSupport.grantPermissions();
    }

    /** The thread ids the Circle tab lists, in order. */
    @SuppressWarnings("unchecked")
    public static List<String> threadIds(MainActivity activity) {
        // The adapter is cast to LoadMoreAdapter so that rows not yet laid out are counted too.
        RecyclerView list = activity.findViewById(R.id.fragment_circle_recyclerview);
        return ((LoadMoreAdapter<ThreadListBean.ThreadList>) list.getAdapter()).getDataList().stream()
                .map(ThreadListBean.ThreadList::getThread_id).collect(Collectors.toList());
    }

    public static MainActivity openCircle(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.setup().get();
        ((UITabLayout) activity.findViewById(R.id.tab_layout)).getContainer().getChildAt(2).performClick();
        // Without this wait, callers could read an empty list while the first page is still in
        // flight.
        await(() -> threadIds(activity).size() > 0);
        return activity;
    }

    @Test
    public void showsHotCirclesAndThreadsAndLoadsTheNextPageWithoutRepeating() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = openCircle(controller);
        List<String> shown = texts(activity.findViewById(R.id.fragment_circle_scrollablelayout));
        // six circles: the five busiest, then "see more"
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("美国", "加拿大", "海外置业", "澳洲", "新西兰", "查看更多")));
        // The caret pattern matches once at the start of the string, so the title gains twelve
        // leading spaces; for example "A" becomes twelve spaces followed by "A", matching how the
        // list renders it.
        assertTrue(shown.contains("投资移民要准备多少资金？".replaceAll("^", "            ")));
        assertEquals("101", threadIds(activity).get(0));
        // The first page holds ten threads.
        assertEquals(10, threadIds(activity).size());

        RecyclerView list = activity.findViewById(R.id.fragment_circle_recyclerview);
        // failNextPage is applied before the scroll, and the wait below only passes once more than
        // ten rows have arrived, whatever that first request did.
        AppTestSupport.failNextPage(list);
        // Scrolling to the last row is what asks the list for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> threadIds(activity).size() > 10);
        List<String> all = AppTestSupport.backend().store().threads.stream().map(t -> t.thread_id).sorted().collect(Collectors.toList());
        // Both sides are sorted, so this checks that every stored thread appears exactly once,
        // whatever the display order.
        assertEquals(all, threadIds(activity).stream().sorted().collect(Collectors.toList()));

        // back on the tab after a load-more: the first page again, not the second page twice
        list.scrollToPosition(0);
        // Pausing and resuming stands in for leaving the tab and coming back.
        controller.pause().resume();
        // Twelve is the row count after the load-more, so the wait ends once the reload has
        // replaced that list.
        await(() -> threadIds(activity).size() != 12);
        // A distinct count equal to the size means no thread id is listed twice.
        assertEquals(threadIds(activity).size(), threadIds(activity).stream().distinct().count());
        assertEquals(10, threadIds(activity).size());

        activity.findViewById(R.id.fragment_circle_ll1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImmigrantDetailActivity.class.getName(), started.getComponent().getClassName());
        // The first hot-circle row must open the detail screen for forum "401" from the seeded
        // data.
        assertEquals("401", started.getStringExtra("forumId"));
        list.getChildAt(0).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), started.getComponent().getClassName());
        ForumThread first = AppTestSupport.backend().store().thread(threadIds(activity).get(0));
        assertEquals(first.thread_id, started.getStringExtra("threadid"));
        // The username extra is looked up through the thread's uid, so it must be the author's
        // name.
        assertEquals(AppTestSupport.backend().store().user(first.uid).username, started.getStringExtra("username"));
        await(() -> true); // ButterKnife takes the next click once the looper ran
        activity.findViewById(R.id.img_postthread).performClick();
        await(() -> true); // and leaves ButterKnife taking clicks for the tests that follow
        // No login happened in this test, so the post button must send the user to the login
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
