/*
 * Drives the people screens against the test backend: a user's own threads, comments and
 * collection; the follow and fan lists; list failures while offline; the expert list with paging;
 * another user's page with follow and chat; and list reloads after fragments are rebuilt. Expected
 * rows are derived from the backend store, filtered by uid and, where the screen orders them that
 * way, sorted by ctime newest first. The helpers do the shared steps: mine logs in and waits for
 * the account tab, rows waits for a row count plus the footer and reads the visible rows, and
 * clickRow returns the intent a row click started.
 */
package com.telteria.bm.telteria.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.telteria.bm.backend.Comment;
import com.telteria.bm.backend.ForumThread;
import com.telteria.bm.backend.Store;
import com.telteria.bm.backend.User;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static com.telteria.bm.telteria.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people screens, driven from Mine and Home: my threads, comments, collection, follows and fans; experts; a user's page. */
@RunWith(RobolectricTestRunner.class)
public class PeopleScreensTest {
    /**
     * Backend store fetched through Screens after each reset; tests both seed it and read
     * expectations from it.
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
        store = Screens.store();
    }

    /** Mine of the logged-in user, once the user's info (and so the uid) has come. */
    private static MainActivity mine(String uid) {
        AppTestSupport.login(uid);
        MainActivity main = Screens.mine();
        await(() -> ((TextView) main.findViewById(R.id.tv_phonenum)).getText().length() > 0);
        return main;
    }

    /** The list once it holds that many rows (and its footer); the first text of each row on screen. */
    private static List<String> rows(Activity activity, int id, int rows) {
        // The list view may not exist yet while its screen or fragment is being built, so the null
        // check and the count are polled together.
        await(() -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == rows + 1);
        RecyclerView list = activity.findViewById(id);
        List<String> firsts = new ArrayList<>();
        // Only rows laid out as children are read, and the cap at rows keeps the footer out; for
        // example, rows=10 with six children on screen returns six texts.
        for (int i = 0; i < Math.min(rows, list.getChildCount()); i++) {
            firsts.add(texts(list.getChildAt(i)).get(0));
        }
        return firsts;
    }

    private static Intent clickRow(Activity activity, int id, int row) {
        ((RecyclerView) activity.findViewById(id)).getChildAt(row).performClick();
        // Returns the intent Robolectric recorded for the click, or null if the click started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myThreadsListTheUsersThreadsOnlyNewestFirstAndOpenThem() throws Exception {
        MainActivity main = mine("1001");
        List<ForumThread> own = store.threads.stream().filter(thread -> thread.uid.equals("1001"))
                .sorted(Comparator.comparing((ForumThread thread) -> thread.ctime).reversed()).collect(Collectors.toList());
        // The account tab's article counter equals the number of the user's threads in the store.
        assertEquals(String.valueOf(own.size()), ((TextView) main.findViewById(R.id.tv_articlesnum)).getText().toString());

        MyArticlesActivity articles = Screens.open(main, R.id.ll_articles);
        assertEquals(own.stream().map(thread -> thread.title).collect(Collectors.toList()), rows(articles, R.id.rv_list, own.size()));
        Intent detail = clickRow(articles, R.id.rv_list, 0);
        assertEquals(PostDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The first row is the newest thread, and it opens the thread detail with that thread's
        // id.
        assertEquals(own.get(0).thread_id, detail.getStringExtra("threadid"));
    }

    @Test
    public void myCommentsListTheUsersCommentsWithWhomTheyAnswer() throws Exception {
        MainActivity main = mine("1002");
        List<Comment> own = store.comments.stream().filter(comment -> comment.uid.equals("1002"))
                .sorted(Comparator.comparing((Comment comment) -> comment.ctime).reversed()).collect(Collectors.toList());
        // The account tab's comment counter equals the user's comment count in the store.
        assertEquals(String.valueOf(own.size()), ((TextView) main.findViewById(R.id.tv_commentnum)).getText().toString());

        MyCommentActivity comments = Screens.open(main, R.id.ll_comment);
        assertEquals(own.stream().map(comment -> comment.message).collect(Collectors.toList()), rows(comments, R.id.rv_comment, own.size()));
        RecyclerView list = comments.findViewById(R.id.rv_comment);
        // 5003 comments on 李文's thread 101, 5005 replies to 移民小白's comment 5004
        assertEquals("评论了 李文 的帖子", texts(list.getChildAt(0)).get(1));
        assertEquals("回复了 移民小白 的评论", texts(list.getChildAt(1)).get(1));
        // Clicking the newest comment opens the thread it belongs to.
        assertEquals(own.get(0).thread_id, clickRow(comments, R.id.rv_comment, 0).getStringExtra("threadid"));
    }

    @Test
    public void myCollectionListsFavouriteThreadsLatestFirstAndProjects() throws Exception {
        // A second thread favourite is added before login, so the collection holds 102 and 104,
        // with 102, added last, listed first.
        store.user("1001").favs.add("thread:102");
        MainActivity main = mine("1001");
        MyCollectionActivity collection = Screens.open(main, R.id.ll_collection);
        assertEquals(Arrays.asList(store.thread("102").title, store.thread("104").title), rows(collection, R.id.rv_collection, 2));

        // The project tab switches to a separate list of favourite immigrations, and it opens the
        // project detail by activityId.
        collection.findViewById(R.id.tv_tab_project).performClick();
        assertEquals(Arrays.asList(store.immigration("2").name), rows(collection, R.id.rv_project, 1));
        Intent project = clickRow(collection, R.id.rv_project, 0);
        assertEquals(CountryProjectActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("2", project.getStringExtra("activityId"));
    }

    @Test
    public void followsAndFansListTheRightUsersAndOpenTheirPages() throws Exception {
        MainActivity main = mine("1001");
        MyFollowAndFansActivity follows = Screens.open(main, R.id.ll_follow);
        // One screen serves both follows and fans, and its title shows which list it is.
        assertEquals("关注", ((TextView) follows.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("李文", "移民客服"), rows(follows, R.id.rv_list, 2));
        await(() -> true);

        MyFollowAndFansActivity fans = Screens.open(main, R.id.ll_fans);
        assertEquals(Arrays.asList("枫叶之约"), rows(fans, R.id.rv_list, 1));
        Intent page = clickRow(fans, R.id.rv_list, 0);
        assertEquals(ExpertDetailActivity.class.getName(), page.getComponent().getClassName());
        // A fan row opens that user's page by uid.
        assertEquals("1002", page.getStringExtra("uid"));
        await(() -> true);
    }

    @Test
    public void myListsSayWhenTheirPageCannotBeLoaded() {
        AppTestSupport.login("1001");
        AppTestSupport.online(false);
        // Each list screen, opened offline with a uid extra, must show the network failure toast;
        // resetting toasts first stops the previous screen's toast from passing the wait.
        for (Class<? extends Activity> screen : Arrays.asList(MyArticlesActivity.class, MyCollectionActivity.class, MyFollowAndFansActivity.class)) {
            ShadowToast.reset();
            Robolectric.buildActivity(screen, new Intent().putExtra("uid", "1001")).setup();
            await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void theExpertsPageListsExpertsAndLoadsTheNextPage() throws Exception {
        // Adds ten experts with mobiles 13900000000 to 13900000009; together with the seeded
        // experts there are 12, so the first page holds ten and the rest come with the next page.
        for (int i = 1; i <= 10; i++) {
            User expert = store.addUser("1390000000" + (i - 1), "pw");
            expert.expert = new User.Expert();
            expert.expert.name_en = "Expert " + i;
            expert.expert.title = "移民顾问";
            expert.expert.country = "美国";
            expert.expert.workyears = "5";
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpertActivity experts = Screens.open(main, R.id.tv_home_recommended_experts_all);
        // A row's first text is the expert's name followed by the English name, and the seeded 李文
        // Wen Li comes before the added experts.
        assertEquals("李文 Wen Li", rows(experts, R.id.rv_list, 10).get(0));
        // With failNextPage applied to this list, scrolling to the footer is still expected to end
        // with all 12 experts plus the footer.
        AppTestSupport.failNextPage(experts.findViewById(R.id.rv_list));
        ((RecyclerView) experts.findViewById(R.id.rv_list)).scrollToPosition(10);
        await(() -> ((RecyclerView) experts.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 12 + 1);
        ((RecyclerView) experts.findViewById(R.id.rv_list)).scrollToPosition(0);
        await(() -> true);
        // After scrolling back, row 0 opens the page of uid 1003.
        assertEquals("1003", clickRow(experts, R.id.rv_list, 0).getStringExtra("uid"));
    }

    @Test
    public void aUsersPageShowsTheUserTheirCollectionAndCommentsAndFollowingShowsInTheirFans() {
        AppTestSupport.login("1001");
        // Besides the login, the uid preference is set to 1001 directly.
        SharedPreferencesUtils.getInstance().putString("uid", "1001");
        ExpertDetailActivity page = Robolectric.buildActivity(ExpertDetailActivity.class,
                new Intent().putExtra("uid", "1002")).setup().get();
        TextView follow = page.findViewById(R.id.tv_follow);
        await(() -> follow.getText().toString().equals("关注"));
        assertEquals("枫叶之约", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // The collection tab lists 1002's favourite threads, which here is only 101.
        assertEquals(Arrays.asList(store.thread("101").title), rows(page, R.id.rv_collection, 1));
        page.findViewById(R.id.tv_tab_comment).performClick();
        assertEquals("讲得很清楚，收藏了", rows(page, R.id.rv_comment, 3).get(0));

        follow.performClick();
        await(() -> follow.getText().toString().equals("已关注"));
        assertTrue(store.user("1001").follows.contains("1002"));
        // Following raises 1002's fan count to 1, shown at the end of tv_counts.
        assertTrue(((TextView) page.findViewById(R.id.tv_counts)).getText().toString().endsWith("粉丝 1"));
        // Opened with status 2 and uid 1002, the list shows 1002's fans, which now include the
        // follower who just followed.
        MyFollowAndFansActivity fans = Robolectric.buildActivity(MyFollowAndFansActivity.class,
                new Intent().putExtra("status", 2).putExtra("uid", "1002")).setup().get();
        assertEquals(Arrays.asList("移民小白"), rows(fans, R.id.rv_list, 1));

        // The chat service holds no login before the click; tapping chat logs it in as 1001 with
        // the store's im_token.
        AuthService auth = NIMClient.getService(AuthService.class);
        assertNull(auth.getLoginInfo());
        page.findViewById(R.id.tv_chat).performClick();
        await(() -> auth.getLoginInfo() != null && auth.getLoginInfo().getAccount().equals("1001"));
        assertEquals(store.user("1001").im_token, auth.getLoginInfo().getToken());
    }

    @Test
    public void aUsersListsRebuiltAfterLoadingMoreStartAgainAtTheirFirstPage() {
        User user = store.user("1002");
        // Replaces 1002's thread favourites with every thread in the store and adds eight comments
        // with distinct ctime values, so both lists exceed one page: 12 favourites and 11
        // comments.
        user.favs.removeIf(fav -> fav.startsWith("thread:"));
        store.threads.forEach(thread -> user.favs.add("thread:" + thread.thread_id));
        for (int i = 1; i <= 8; i++) {
            Comment comment = new Comment();
            comment.post_id = "590" + i;
            comment.thread_id = "101";
            comment.uid = "1002";
            comment.message = "评论" + i;
            comment.ctime = "2019-01-0" + i + " 08:00";
            store.comments.add(comment);
        }
        ExpertDetailActivity page = Robolectric.buildActivity(ExpertDetailActivity.class,
                new Intent().putExtra("uid", "1002")).setup().get();
        // Each entry is the tab to click, the list's id, and the row count once the second page
        // has loaded.
        int[][] lists = {{R.id.tv_tab_collection, R.id.rv_collection, 12}, {R.id.tv_tab_comment, R.id.rv_comment, 11}};
        for (int[] list : lists) {
            page.findViewById(list[0]).performClick();
            List<String> first = rows(page, list[1], 10);
            ((RecyclerView) page.findViewById(list[1])).scrollToPosition(10);
            rows(page, list[1], list[2]);
            // Detaching and reattaching every fragment rebuilds their views, after which the list
            // must start again at its first page.
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                page.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
                page.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            }
            // The rebuilt list shows the same first ten rows it showed before loading more.
            assertEquals(first, rows(page, list[1], 10));
            ((RecyclerView) page.findViewById(list[1])).scrollToPosition(10);
            // Loading more from the rebuilt list reaches the full count again.
            rows(page, list[1], list[2]);
        }
    }

    @Test
    public void loggedOutAUsersPageSendsFollowToLoginAndOffersNoChat() {
        // No login is made, so this page is viewed while logged out.
        ExpertDetailActivity page = Robolectric.buildActivity(ExpertDetailActivity.class,
                new Intent().putExtra("uid", "1003")).setup().get();
        TextView follow = page.findViewById(R.id.tv_follow);
        await(() -> follow.getText().toString().equals("关注"));
        // While logged out, chat is hidden, and follow opens the login screen instead of
        // following.
        assertEquals(View.GONE, page.findViewById(R.id.tv_chat).getVisibility());
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
