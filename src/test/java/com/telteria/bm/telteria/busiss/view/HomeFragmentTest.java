/*
 * Tests of MainActivity's home page. Expected values are read from the backend store's home JSON,
 * so the checks follow the seed rather than fixed strings. The first test checks the shown texts,
 * the middle list, the banner pages and three click targets. The second test removes three keys
 * from the feed before the activity is built. The third detaches the fragment before the backend
 * can answer and checks that it asks again once reattached.
 */
package com.telteria.bm.telteria.busiss.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telteria.bm.bannerlib.BGABanner;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.PostDetailsActivity;
import com.telteria.bm.telteria.activity.webactivity.ImmigrationStrategyActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.telteria.bm.telteria.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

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
    public void showsTheSeededBannerNewsExpertsAndLists() {
        JsonObject home = AppTestSupport.backend().store().home;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView expertTitle = activity.findViewById(R.id.tv_top1_title);
        // The expert title fills in only once the feed has arrived, so it serves as the signal
        // that the page is loaded.
        AppTestSupport.await(() -> expertTitle.getText().length() > 0);
        assertEquals(home.get("expert_title").getAsString(), expertTitle.getText().toString());

        View page = activity.findViewById(R.id.vsr_home_refresh);
        // The checks below are on the texts under the refresh layout, that is, on what is shown
        // rather than on adapter data.
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains(home.getAsJsonArray("news").get(0).getAsString()));
        assertTrue(shown.contains(home.getAsJsonArray("bottom_list").get(2).getAsJsonObject().get("title").getAsString()));
        assertTrue(shown.contains("李文") && shown.contains("陈思"));
        RecyclerView middle = activity.findViewById(R.id.recyclervie_greate_men_say);
        assertEquals(home.getAsJsonArray("middle_list").size(), middle.getAdapter().getItemCount());

        BGABanner banner = activity.findViewById(R.id.banner_home);
        // The banner's first child is its ViewPager, which must have one page per adlist entry.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(home.getAsJsonArray("adlist").size(), pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImmigrationStrategyActivity.class.getName(), started.getComponent().getClassName());
        String url = home.getAsJsonArray("adlist").get(0).getAsJsonObject().get("url").getAsString();
        // The adlist URL holds a "{base}" placeholder, which must be replaced with the backend
        // address; for example, "{base}h5/banner1" becomes base + "h5/banner1".
        assertEquals(url.replace("{base}", AppTestSupport.backend().base()), started.getStringExtra("bannerUrl"));

        activity.findViewById(R.id.ll_home_infomation_item1).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The first information item must open the first bottom_list thread.
        assertEquals(home.getAsJsonArray("bottom_list").get(0).getAsJsonObject().get("thread_id").getAsString(),
                started.getStringExtra("threadid"));

        activity.findViewById(R.id.img_phone).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        // The phone icon starts a dial intent with a tel: URI rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:4000000000", started.getDataString());
    }

    @Test
    public void aFeedWithoutActivityCoursesOrSayingsStillShowsAndTheCourseCardOpensNothing() {
        JsonObject home = AppTestSupport.backend().store().home;
        // The keys are removed before the activity is built, so the first response the page gets
        // already lacks them.
        home.remove("recommend_data");
        home.remove("top_list");
        home.remove("middle_list");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView expertTitle = activity.findViewById(R.id.tv_top1_title);
        AppTestSupport.await(() -> expertTitle.getText().length() > 0);
        // Without middle_list the middle list must be empty rather than failing.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclervie_greate_men_say)).getAdapter().getItemCount());
        activity.findViewById(R.id.cardview_home_seaout_class_now).performClick();
        // Without recommend_data, clicking the course card must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aHomePageGoneBeforeItsDataCameTakesNoAnswerAndAsksAgainWhenBack() {
        MainActivity activity;
        Fragment home;
        // While this thread holds the backend's monitor the backend cannot answer, so the detach
        // below completes before any reply reaches the fragment.
        synchronized (AppTestSupport.backend()) { // the backend answers once the page is gone
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            home = activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        }
        // Waiting for the backend to go quiet lets the held reply land while the fragment is still
        // detached.
        AppTestSupport.await(() -> AppTestSupport.backend().quietFor(200));
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        TextView expertTitle = activity.findViewById(R.id.tv_top1_title);
        // The title can only fill if the reattached fragment sent a new request.
        AppTestSupport.await(() -> expertTitle.getText().length() > 0);
    }
}
