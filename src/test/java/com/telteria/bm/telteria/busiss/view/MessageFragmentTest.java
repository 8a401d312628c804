/*
 * Tests of MainActivity's message tab, the fourth tab, whose ViewPager holds a chat page and a
 * notices page. openMessages builds the activity, switches tabs and returns the controller so
 * tests can pause and resume it later; loaded pages a list to its end; rows and rowNames read
 * adapter data. The tests cover the chat list and the IM login on tap, chat paging with a reload
 * after resume, notice paging, a rebuilt fragment, and a logged-out user sent to login first.
 */
package com.telteria.bm.telteria.busiss.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.telteria.bm.backend.Chat;
import com.telteria.bm.backend.Push;
import com.telteria.bm.backend.Store;
import com.telteria.bm.backend.User;
import com.telteria.bm.httplib.beans.ChatBean;
import com.telteria.bm.httplib.beans.MyPushBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static com.telteria.bm.telteria.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.grantPermissions();
    }

    private static ActivityController<MainActivity> openMessages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup bar = ((UITabLayout) controller.get().findViewById(R.id.tab_layout)).getContainer();
        bar.getChildAt(3).performClick();
        // A wait whose condition is already true still gives queued main-thread work a turn, so
        // the tab switch has finished before the caller uses the controller.
        await(() -> true);
        return controller;
    }

    /** The texts of the list scrolled to its end, once it has loaded all it will (its footer says so). */
    private static List<String> loaded(RecyclerView list) {
        await(() -> {
            // Each poll scrolls to the end again, so every page that arrives triggers the next
            // load until the footer shows its end text.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多了");
        });
        return texts(list);
    }

    @Test
    public void listsTheUsersChatsAndTappingOneLogsIntoTheIm() {
        AppTestSupport.login("1001");
        MainActivity activity = openMessages().get();
        RecyclerView chats = activity.findViewById(R.id.rv_chat);
        // The seeded data gives user 1001 three chats.
        await(() -> rows(chats).size() == 3);
        // Each row contributes three texts in order: date, name, last message.
        assertEquals(Arrays.asList("03-15", "移民客服", "收到，谢谢！", "03-14", "李文", "投资款的资金来源证明要提前准备。",
                "03-12", "枫叶之约", "大概四个月，材料齐全的话会快一些。"), texts(chats));

        // The first success toast comes from the IM login made as the tab opens; resetting toasts
        // means the next wait only passes on a toast caused by the tap.
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        chats.getChildAt(1).performClick();
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        AuthService auth = NIMClient.getService(AuthService.class);
        // The token used must be user 1001's im_token from the store.
        assertEquals(AppTestSupport.backend().store().user("1001").im_token, auth.getLoginInfo().getToken());
    }

    @Test
    public void loadMoreAddsTheNextPageAndComingBackListsTheFirstPageOnce() {
        Store store = AppTestSupport.backend().store();
        List<String> names = new ArrayList<>(Arrays.asList("移民客服", "李文", "枫叶之约"));
        // Days 20 down to 10 add eleven users, uids "2020" to "2010" (day 15 gives "2015"), each
        // with a February chat to 1001. With the three seeded chats that makes fourteen, listed
        // seeded first and then newest day first.
        for (int day = 20; day > 9; day--) {
            User user = new User();
            user.uid = "20" + day;
            user.username = "用户" + day;
            store.users.add(user);
            Chat chat = new Chat();
            chat.from = user.uid;
            chat.to = "1001";
            chat.content = "你好";
            chat.time = "2019-02-" + day + " 08:00";
            store.chats.add(chat);
            names.add(user.username);
        }
        AppTestSupport.login("1001");
        ActivityController<MainActivity> controller = openMessages();
        RecyclerView chats = controller.get().findViewById(R.id.rv_chat);
        // The first page shows ten chats: the three seeded and the added days 20 to 14.
        await(() -> rows(chats).size() == 10);
        assertEquals(names.subList(0, 10), rowNames(chats));
        // the tab asks for the first page twice as it opens (enter animation and resume): let both answers land
        await(() -> AppTestSupport.backend().quietFor(100));

        AppTestSupport.failNextPage(chats);
        loaded(chats);
        // After the load-more all fourteen names must appear once each, in order.
        assertEquals(names, rowNames(chats));

        controller.pause().resume();
        // After resuming, the list must be back to the first ten rows, not the first page added on
        // top of the others.
        await(() -> rowNames(chats).size() == 10);
        assertEquals(names.subList(0, 10), rowNames(chats));
    }

    @Test
    public void theNoticesPageListsTheUsersNoticesAndLoadsTheNextPage() {
        List<Push> pushes = AppTestSupport.backend().store().pushes;
        // Days 10 to 18 add nine notices for user 1001, with push_id "910" to "918" and January
        // times.
        for (int day = 10; day < 19; day++) {
            Push push = new Push();
            push.push_id = "9" + day;
            push.uid = "1001";
            push.title = "通知" + day;
            push.content = "内容";
            push.ctime = "2019-01-" + day + " 08:00";
            pushes.add(push);
        }
        AppTestSupport.login("1001");
        MainActivity activity = openMessages().get();
        activity.findViewById(R.id.tv_notify).performClick();
        RecyclerView notices = activity.findViewById(R.id.rv_notify);
        await(() -> rows(notices).size() == 10);
        // The first six texts are two notices, each given as time, title and content.
        assertEquals(Arrays.asList("2019-03-15 10:28", "方案已生成", "您的专属移民方案已生成，快去看看吧。",
                "2019-03-14 09:00", "活动提醒", "加拿大移民政策说明会将于3月16日开始。"), texts(notices).subList(0, 6));
        AppTestSupport.failNextPage(notices);
        loaded(notices);
        List<String> titles = new ArrayList<>();
        for (Object push : rows(notices)) {
            titles.add(((MyPushBean.MyPush) push).getTitle());
        }
        // Twelve titles: the three seeded notices, then the added ones newest first, day 18 down
        // to day 10.
        assertEquals(Arrays.asList("方案已生成", "活动提醒", "新的关注", "通知18", "通知17", "通知16", "通知15", "通知14",
                "通知13", "通知12", "通知11", "通知10"), titles);
    }

    @Test
    public void aRebuiltMessageTabShowsItsTwoPagesAgain() {
        AppTestSupport.login("1001");
        MainActivity activity = openMessages().get();
        Fragment messages = activity.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        // Detaching and reattaching rebuilds the fragment's view, after which the pager must still
        // hold both pages.
        activity.getSupportFragmentManager().beginTransaction().detach(messages).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(messages).commitNow();
        await(() -> true);
        ViewPager pager = activity.findViewById(R.id.msgViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The chat list must be found inside the rebuilt pager.
        assertNotNull(pager.findViewById(R.id.rv_chat));
    }

    @Test
    public void aLoggedOutUserOpeningTheChatListIsSentToLoginThenATappedChatLogsIntoTheImAsThem() {
        ActivityController<MainActivity> controller = openMessages();
        // Nobody is logged in at this point, so opening the tab must start LoginActivity.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        AppTestSupport.loginOnScreen(started, "13800000001", "abc123");
        // Resuming after the login lets the tab load again as the logged-in user.
        controller.pause().resume();
        RecyclerView chats = controller.get().findViewById(R.id.rv_chat);
        await(() -> rows(chats).size() == 3);
        chats.getChildAt(1).performClick();
        AuthService auth = NIMClient.getService(AuthService.class);
        await(() -> auth.getLoginInfo() != null);
        // The credentials used above belong to user 1001, so the IM login must be made as that
        // account.
        assertEquals("1001", auth.getLoginInfo().getAccount());
    }

    private static List<?> rows(RecyclerView list) {
        // The cast uses a wildcard so this works for both the chat and the notice adapters.
        return ((LoadMoreAdapter<?>) list.getAdapter()).getDataList();
    }

    private static List<String> rowNames(RecyclerView chats) {
        List<String> names = new ArrayList<>();
        for (Object chat : rows(chats)) {
            names.add(((ChatBean.Chat) chat).getUsername());
        }
        return names;
    }
}
