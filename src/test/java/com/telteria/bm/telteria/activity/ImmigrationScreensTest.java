/*
 * Exercises the immigration screens end to end against the test backend: the project list and its
 * web detail with favourite and like, the evaluation questionnaire reached from Home through login
 * and then from the account tab, refusal of an incomplete questionnaire, the paged news and
 * section lists, and the splash screen. Each test builds activities with Robolectric and follows a
 * click by passing the recorded started intent to the next buildActivity. It waits with await for
 * asynchronous loads before asserting on views and on the backend store. setUp resets the backend
 * and grants permissions before each test, and tearDown calls settle after each one.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telteria.bm.backend.Store;
import com.telteria.bm.backend.User;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.webactivity.MyEvaluateActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static com.telteria.bm.telteria.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImmigrationScreensTest {
    /**
     * Backend store fetched after each reset; tests seed it with data and read it back to verify
     * what the server recorded.
     */
    private Store store;

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.grantPermissions();
        store = AppTestSupport.backend().store();
    }

    @After
    public void tearDown() {
        AppTestSupport.settle();
    }

    @Test
    public void projectsOpenTheirDetailWhichRecordsFavouriteAndLike() {
        AppTestSupport.login("1002");
        MigrationProjectsActivity projects = Robolectric.buildActivity(MigrationProjectsActivity.class).setup().get();
        ViewGroup rows = projects.findViewById(R.id.ll_projects);
        // The list counts as fully loaded once it has one row per immigration in the store.
        await(() -> rows.getChildCount() == store.immigrations.size());
        assertEquals(store.immigrations.get(1).name, texts(rows.getChildAt(1)).get(0));
        rows.getChildAt(1).performClick();
        // Robolectric only records the intent the click started, so the test takes it here and
        // builds the detail screen from it.
        Intent started = shadowOf(projects).getNextStartedActivity();
        assertEquals(CountryProjectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(store.immigrations.get(1).immigration_id, started.getStringExtra("activityId"));

        CountryProjectActivity detail = Robolectric.buildActivity(CountryProjectActivity.class, started).setup().get();
        String id = started.getStringExtra("activityId");
        // The detail content is a web page whose URL is the backend base, then h5/immigration/,
        // then the id passed as activityId.
        assertEquals(AppTestSupport.backend().base() + "h5/immigration/" + id,
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        TextView fav = detail.findViewById(R.id.tv_fav);
        User user = store.user("1002");
        // Waiting for the not-favourited label shows that the favourite state has loaded, so the
        // click below adds the favourite instead of toggling a stale state.
        await(() -> fav.getText().toString().equals("收藏"));
        fav.performClick();
        await(() -> fav.getText().toString().equals("已收藏"));
        // The favourite is stored in the user's favs as immigration: followed by the project id.
        assertTrue(user.favs.contains("immigration:" + id));
        detail.findViewById(R.id.tv_like).performClick();
        // Liking changes no label, so the test polls the user's likes set in the store for the
        // project id.
        await(() -> user.likes.contains(id));
    }

    @Test
    public void evaluationFromHomeAfterLoggingInRecordsTheAnswersAndShowsTheUsersEvaluationWhichMineOpens() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While the user is logged out, the first click leads to login; loginOnScreen completes
        // that login, and the second click then opens the questionnaire.
        main.findViewById(R.id.rl_home_evaluation).performClick();
        AppTestSupport.loginOnScreen(shadowOf(main).getNextStartedActivity(), "13800000002", "abc456");
        main.findViewById(R.id.rl_home_evaluation).performClick();
        ImmigrantTestActivity test = Robolectric.buildActivity(ImmigrantTestActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup questions = test.findViewById(R.id.ll_questions);
        await(() -> questions.getChildCount() > 0);
        // the third question takes two choices at most: a third one unchecks the first
        for (String option : Arrays.asList("加拿大", "100-300万", "子女教育", "养老", "资产配置")) {
            // The first two questions get one choice each, and question 3 gets three; only the
            // last two picks stay checked for question 3.
            choose(questions, option);
        }
        test.findViewById(R.id.tv_submit).performClick();
        User user = store.user("1002");
        // The questionnaire finishes once the submit has been handled, so the store can be checked
        // afterwards.
        await(test::isFinishing);
        // Expected answers are keyed by question number as a string, and each holds the list of
        // chosen option indices; question 3 keeps indices 1 and 2, the two picks left checked.
        Map<String, List<Integer>> answers = new HashMap<>();
        answers.put("1", Arrays.asList(1));
        answers.put("2", Arrays.asList(1));
        answers.put("3", Arrays.asList(1, 2));
        assertEquals(answers, user.plan.answers);
        // The plan the server matched to these answers points at the immigration named 加拿大联邦技术移民
        // in the store.
        assertEquals("加拿大联邦技术移民", store.immigration(String.valueOf(user.plan.immigration_id)).name);
        // Finishing the questionnaire also started the result screen, so its intent is taken from
        // the test activity's recorded starts.
        MyEvaluateActivity result = Robolectric.buildActivity(MyEvaluateActivity.class,
                shadowOf(test).getNextStartedActivity()).setup().get();
        String url = shadowOf((android.webkit.WebView) result.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(AppTestSupport.backend().base() + "h5/evaluate/1002", url);
        // Fetches the result page over HTTP to check that the server renders each question with
        // its chosen answers, with the two picks for question 3 joined by 、; try-with-resources
        // closes the response.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("<p>您的目标国家？ 加拿大</p><p>您可用于移民的资金？ 100-300万</p>"
                    + "<p>您移民的目的？（最多选2项） 养老、资产配置</p>"));
        }

        ((UITabLayout) main.findViewById(R.id.tab_layout)).getContainer().getChildAt(4).performClick();
        // After the switch to the tab at index 4, tv_phonenum fills in once the logged-in user's
        // info has loaded.
        TextView name = main.findViewById(R.id.tv_phonenum);
        await(() -> name.getText().length() > 0);
        // A one-element array lets the lambda hand the started intent out, because a lambda can
        // only capture effectively final locals.
        Intent[] opened = new Intent[1];
        // The entry is clicked again on each poll until a click starts MyEvaluateActivity, and
        // that intent is kept for building the screen.
        await(() -> {
            main.findViewById(R.id.rl_evaluate).performClick();
            opened[0] = shadowOf(main).getNextStartedActivity();
            return opened[0].getComponent().getClassName().equals(MyEvaluateActivity.class.getName());
        });
        MyEvaluateActivity evaluation = Robolectric.buildActivity(MyEvaluateActivity.class, opened[0]).setup().get();
        assertEquals(AppTestSupport.backend().base() + "h5/evaluate/1002",
                shadowOf((android.webkit.WebView) evaluation.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The store's page entry for evaluate/1002 now names the immigration the plan matched.
        assertTrue(store.pages.get("evaluate/1002").contains("加拿大联邦技术移民"));
    }

    @Test
    public void anUnansweredQuestionIsRefusedBeforeSending() {
        AppTestSupport.login("1002");
        // Built without extras, and the logged-in user comes from login("1002").
        ImmigrantTestActivity test = Robolectric.buildActivity(ImmigrantTestActivity.class).setup().get();
        ViewGroup questions = test.findViewById(R.id.ll_questions);
        await(() -> questions.getChildCount() > 0);
        // Questions 1 and 3 get an answer and question 2 is left blank, so the submit must be
        // refused with a toast that names question 2.
        choose(questions, "美国");
        choose(questions, "养老");
        test.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.await(() -> true);
        assertEquals("请回答第2题", ShadowToast.getTextOfLatestToast());
        // No plan was stored for the user, so the refused answers never reached the server.
        assertNull(store.user("1002").plan);
    }

    /**
     * Clicks every CheckBox child whose texts include the option; a label that appears under more
     * than one question is clicked in each of them.
     */
    private static void choose(ViewGroup questions, String option) {
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof CheckBox && texts(questions.getChildAt(i)).contains(option)) {
                questions.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void newsAndTheSectionListsLoadPageByPage() {
        NewsflashActivity news = Robolectric.buildActivity(NewsflashActivity.class).setup().get();
        RecyclerView newsList = news.findViewById(R.id.rv_list);
        // The first page holds ten items, and the extra count is the footer row the adapter
        // appends.
        await(() -> newsList.getAdapter().getItemCount() == 10 + 1);
        assertEquals(store.news.get(0).get("title").getAsString(), texts(newsList.getChildAt(0)).get(0));
        // Scrolling to the footer triggers the next page, after which every news item in the store
        // is shown plus the footer.
        newsList.scrollToPosition(10);
        await(() -> newsList.getAdapter().getItemCount() == store.news.size() + 1);

        // Adds ten items to list 13 so that the section spans two pages; the list then totals 13,
        // ten on the first page and three on the next.
        for (int i = 0; i < 10; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", "移民资讯 " + i);
            store.lists.get("13").add(item);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View all = main.findViewById(R.id.tv_home_infomation_all);
        // The all link is clicked only after the home data has loaded, which the bottom title's
        // text shows.
        await(() -> ((TextView) main.findViewById(R.id.tv_bottom_title)).getText().length() > 0);
        all.performClick();
        HomeBottomMidleActivity section = Robolectric.buildActivity(HomeBottomMidleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The section screen's title is the home data's bottom_title.
        assertEquals(store.home.get("bottom_title").getAsString(), texts(section.findViewById(R.id.tv_title)).get(0));
        RecyclerView list = section.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 10 + 1);
        list.getChildAt(0).performClick();
        Intent thread = shadowOf(section).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), thread.getComponent().getClassName());
        // A row opens the thread detail with threadid taken from that list item's thread_id.
        assertEquals(store.lists.get("13").get(0).get("thread_id").getAsString(), thread.getStringExtra("threadid"));
        list.scrollToPosition(10);
        // Scrolling to the footer loads the second page, giving 13 items plus the footer.
        await(() -> list.getAdapter().getItemCount() == 13 + 1);
    }

    @Test
    public void theLauncherShowsTheAdThenMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.iv_ad);
        android.graphics.drawable.Drawable placeholder = ad.getDrawable();
        // The ad replaces the initial drawable once it has loaded, and at that point nothing has
        // been started yet.
        await(() -> ad.getDrawable() != placeholder);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper by three seconds runs the delayed start of MainActivity, after
        // which the splash finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
