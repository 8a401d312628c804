/*
 * Drives the circle detail screen under Robolectric against the shared test backend. A user logs
 * in and opens circle 401, and the test waits for the thread list to load. It then checks the
 * header name and the thread order, unfollows the circle and deletes the user's own thread. The
 * backend starts once per class and is reset before each test, and the store handle taken after
 * the reset is read to confirm each server-side effect.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.backend.Store;
import com.telteria.bm.httplib.beans.ThreadListBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ImmigrantDetailActivityTest {

    /**
     * Backend data store, fetched again in setUp after each reset so that assertions read the
     * state the current test produced.
     */
    private Store store;

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        store = AppTestSupport.backend().store();
    }

    @SuppressWarnings("unchecked")
    static List<String> threadIds(RecyclerView list) {
        // Reads the ids from the adapter's data list rather than from the rows on screen, so items
        // scrolled out of view still count. The unchecked cast assumes the list's adapter is a
        // LoadMoreAdapter of ThreadList items.
        return ((LoadMoreAdapter<ThreadListBean.ThreadList>) list.getAdapter()).getDataList().stream()
                .map(ThreadListBean.ThreadList::getThread_id).collect(Collectors.toList());
    }

    @Test
    public void listsOnlyItsThreadsFollowsTheCircleAndDeletesTheUsersOwnThread() {
        AppTestSupport.login("1001");
        ImmigrantDetailActivity activity = Robolectric.buildActivity(ImmigrantDetailActivity.class,
                new Intent().putExtra("forumId", "401")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_thread);
        // Threads load asynchronously, so the first non-empty list marks the end of the initial
        // page load.
        await(() -> !threadIds(list).isEmpty());
        assertEquals("美国", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // the circle's threads, newest first
        assertEquals(Arrays.asList("101", "103", "104", "111"), threadIds(list));

        TextView follow = activity.findViewById(R.id.tv_follow);
        assertEquals("已关注", follow.getText().toString());
        // The label reads as followed before the click, so this click unfollows, and the store
        // check below confirms that the group:401 entry left the user's favs.
        follow.performClick();
        await(() -> follow.getText().toString().equals("关注"));
        assertFalse(store.user("1001").favs.contains("group:401"));

        // 103 is 1001's own thread, 101 is not
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_circle_tv_del).getVisibility());
        // The second row may have no view holder until it is scrolled into view; the await binds
        // it before its delete button is clicked.
        list.scrollToPosition(1);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_circle_tv_del).performClick();
        // Deleting 103 leaves three of the four ids in the adapter, and the store then no longer
        // returns that thread.
        await(() -> threadIds(list).size() == 3);
        assertNull(store.thread("103"));
    }
}
