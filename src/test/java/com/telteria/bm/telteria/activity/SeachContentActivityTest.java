/*
 * Tests the search screen against the backend's seeded threads. With status 1 the user types a
 * keyword and taps search; with status 2 property threads load with no typing. threadsWith
 * computes the expected ids from the store, matching a word in title plus message, newest first.
 * Each test compares that list with the screen's thread ids in order.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telteria.bm.backend.ForumThread;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static com.telteria.bm.telteria.activity.ImmigrantDetailActivityTest.threadIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SeachContentActivityTest {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @After
    public void tearDown() {
        AppTestSupport.settle();
    }

    /** The seeded threads whose title or text holds the word, newest first. */
    private static List<String> threadsWith(String word) {
        // Title and message are joined before matching, so a word spanning their join also counts.
        // ctime is compared b against a to put the newest first.
        return AppTestSupport.backend().store().threads.stream().filter(t -> (t.title + t.message).contains(word))
                .sorted((a, b) -> b.ctime.compareTo(a.ctime)).map(t -> t.thread_id).collect(Collectors.toList());
    }

    @Test
    public void listsTheThreadsWithTheKeywordTyped() {
        SeachContentActivity activity = Robolectric.buildActivity(SeachContentActivity.class, new Intent().putExtra("status", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_result);
        ((EditText) activity.findViewById(R.id.et_search)).setText("签证");
        activity.findViewById(R.id.tv_search).performClick();
        await(() -> !threadIds(list).isEmpty());
        // More than one match is required so the order comparison actually tests sorting.
        assertTrue(threadsWith("签证").size() > 1);
        assertEquals(threadsWith("签证"), threadIds(list));

        ((EditText) activity.findViewById(R.id.et_search)).setText("火星");
        activity.findViewById(R.id.tv_search).performClick();
        // The wait is for emptiness because the previous results stay until the new search
        // answers. A keyword with no match then shows tv_empty.
        await(() -> threadIds(list).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void theHouseEntryListsThePropertyThreads() {
        SeachContentActivity activity = Robolectric.buildActivity(SeachContentActivity.class, new Intent().putExtra("status", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_result);
        // Status 2 loads results on start without a search tap. The expected list is the threads
        // mentioning the property word, and the title view is shown.
        await(() -> !threadIds(list).isEmpty());
        assertEquals(threadsWith("房产"), threadIds(list));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title).getVisibility());
    }
}
