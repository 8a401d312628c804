/*
 * Robolectric tests drive the thread detail screen against a test backend and check both what the
 * screen shows and what the backend's Store records. The helpers open a thread through an intent,
 * read the comment adapter's data list, bring one row into view and send a comment. Each helper
 * blocks with await until the asynchronous load or send is reflected on screen. Tests that post,
 * like, delete or report log in as a seeded user first, then match results against seeded comment,
 * thread and user ids.
 */
package com.telteria.bm.telteria.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telteria.bm.backend.Comment;
import com.telteria.bm.backend.ForumThread;
import com.telteria.bm.backend.Report;
import com.telteria.bm.backend.Store;
import com.telteria.bm.httplib.beans.CommentListBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.present.PostDetailsPresent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static com.telteria.bm.telteria.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsActivityTest {

    /**
     * Fetched fresh in each setUp after reset; tests compare the screen with it and read the
     * changes the screen's requests made to it.
     */
    private Store store;

    @BeforeClass
    public static void startBackend() {
        // Touches the shared backend once for the class, before any test builds an activity.
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        store = AppTestSupport.backend().store();
    }

    /** Opens the thread as Home and the Circle tab do, and waits for it and its comments. */
    private static PostDetailsActivity open(String threadId) {
        // The extras are status 1, the thread id and an empty avatar and username.
        Intent intent = new Intent().putExtra("status", 1).putExtra("threadid", threadId).putExtra("avatar", "").putExtra("username", "");
        PostDetailsActivity activity = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        // The wait needs both the title text and at least one comment, since callers read both. A
        // thread with no comments never satisfies it.
        await(() -> ((TextView) activity.findViewById(R.id.tv_title)).length() > 0 && comments(activity).size() > 0);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<CommentListBean.Comment> comments(PostDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        // The cast assumes the list's adapter is a LoadMoreAdapter of comments. Its data list is
        // what the tests index by adapter position, e.g. position 1 is the second comment.
        return ((LoadMoreAdapter<CommentListBean.Comment>) list.getAdapter()).getDataList();
    }

    private static View row(PostDetailsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        // The list binds view holders only for positions in layout, and
        // findViewHolderForAdapterPosition returns null otherwise. So the helper scrolls first and
        // waits until the holder exists.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void send(PostDetailsActivity activity, String text) {
        // The size is taken before sending so the wait ends only once the new comment has joined
        // the list. A send that adds no row never satisfies it, which is why the logged-out test
        // clicks send itself.
        int before = comments(activity).size();
        ((EditText) activity.findViewById(R.id.et_comment)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
        await(() -> comments(activity).size() > before);
    }

    @Test
    public void showsTheThreadAndItsCommentsWithTheCommentsTheyReplyTo() {
        ForumThread thread = store.thread("101");
        PostDetailsActivity activity = open("101");
        List<String> shown = texts(activity.getWindow().getDecorView());
        // The failure message is the full list of visible texts, so a miss shows what the screen
        // actually held.
        assertTrue(shown.toString(), shown.contains(thread.title) && shown.contains(thread.message) && shown.contains("李文"));
        // The count in the header matches the three comments, 5001 to 5003, checked in order next.
        assertTrue(shown.contains("全部评论 3"));
        assertEquals("5001 5002 5003", String.join(" ", comments(activity).stream().map(CommentListBean.Comment::getPost_id).toArray(String[]::new)));
        // Row 1 is 5002, a reply to 5001. Its own text sits in tv_content and the text it answers
        // in tv_childcontent. Row 0 (5001) answers nothing, so its reply block is GONE.
        View reply = row(activity, 1);
        assertEquals(store.comment("5002").message, ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(store.comment("5001").message, ((TextView) reply.findViewById(R.id.tv_childcontent)).getText().toString());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.ll_reply).getVisibility());
    }

    @Test
    public void aCommentAndAReplyShowWithTheirText() {
        // Sending needs a logged-in user. The new comment is the last in store.comments and, as a
        // top-level comment, carries reply_post_id "0".
        AppTestSupport.login("1002");
        PostDetailsActivity activity = open("102");
        send(activity, "多伦多的房租贵吗？");
        Comment comment = store.comments.get(store.comments.size() - 1);
        assertEquals("多伦多的房租贵吗？", comment.message);
        assertEquals("1002", comment.uid);
        assertEquals("0", comment.reply_post_id);
        // The new comment showing at position 2 means thread 102 listed two comments before it.
        assertEquals(comment.message, ((TextView) row(activity, 2).findViewById(R.id.tv_content)).getText().toString());

        // Tapping reply on row 0 puts the floor and author into the input hint and makes the next
        // send a reply to that comment. The reply lands at row 3, shows 5004 as its child, and is
        // stored with reply_post_id 5004.
        row(activity, 0).findViewById(R.id.tv_reply).performClick();
        assertEquals("回复 1楼 移民小白", ((EditText) activity.findViewById(R.id.et_comment)).getHint().toString());
        send(activity, "冬天零下二十度");
        View reply = row(activity, 3);
        assertEquals("冬天零下二十度", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(store.comment("5004").message, ((TextView) reply.findViewById(R.id.tv_childcontent)).getText().toString());
        assertEquals("5004", store.comments.get(store.comments.size() - 1).reply_post_id);
    }

    @Test
    public void likeAndFavouriteChangeWhatTheServerHolds() {
        AppTestSupport.login("1001");
        PostDetailsActivity activity = open("102");
        TextView like = activity.findViewById(R.id.tv_like);
        TextView fav = activity.findViewById(R.id.tv_fav);
        // Before the click the count is 0. After it the label reads liked with count 1, and user
        // 1001's likes hold "102".
        assertEquals("赞 0", like.getText().toString());
        like.performClick();
        await(() -> like.getText().toString().equals("已赞 1"));
        assertTrue(store.user("1001").likes.contains("102"));
        fav.performClick();
        await(() -> fav.getText().toString().equals("已收藏"));
        // Favourites are keyed as "thread:" plus the id. A second click removes the key and
        // restores the label.
        assertTrue(store.user("1001").favs.contains("thread:102"));
        fav.performClick();
        await(() -> fav.getText().toString().equals("收藏"));
        assertTrue(!store.user("1001").favs.contains("thread:102"));
    }

    @Test
    public void theOwnerDeletesACommentAnotherUserCannot() {
        // The token is kept for the direct presenter call below.
        String token = AppTestSupport.login("1002");
        PostDetailsActivity activity = open("101");
        // 5003 is 1002's own: only its row offers to delete
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.tv_delcomment).getVisibility());
        // Row 2 is 5003, the logged-in user's own comment. Deleting it shrinks the list from 3 to
        // 2 and removes it from the store.
        row(activity, 2).findViewById(R.id.tv_delcomment).performClick();
        await(() -> comments(activity).size() == 2);
        assertEquals(null, store.comment("5003"));

        // The screen hides delete on others' comments, so the presenter is called directly with
        // 1002's token for 5001. This shows the server refusing as well: the refusal toast appears
        // and 5001 is still stored.
        new PostDetailsPresent(activity).requestDelCommentData(token, "5001");
        await(() -> "只能删除自己的评论".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(store.comment("5001"));
    }

    @Test
    public void aReportIsRecordedWithTheChosenReason() {
        AppTestSupport.login("1001");
        PostDetailsActivity activity = open("101");
        activity.findViewById(R.id.tv_report).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists one item per entry in store.reportoptions.
        assertEquals(store.reportoptions.size(), reasons.getCount());
        // Clicking item 4 records a report whose uid, type "thread", id 101 and reason (option 4's
        // text) are compared as one joined string.
        reasons.performItemClick(null, 4, 4);
        await(() -> !store.reports.isEmpty());
        Report report = store.reports.get(0);
        assertEquals("1001 thread 101 " + store.reportoptions.get(4), report.uid + " " + report.type + " " + report.id + " " + report.reason);
    }

    @Test
    public void sharesToTheChosenPlatformOnceAndCancelSharesNothing() {
        PostDetailsActivity activity = open("101");
        activity.findViewById(R.id.tv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picking Weibo shares once to SINA with a web link ending in /h5/thread/101, and the
        // success toast follows. The toast count is kept so cancelling can be shown to add none.
        sheet.findViewById(R.id.tv_weibo).performClick();
        assertEquals(SHARE_MEDIA.SINA, ShareAction.getLastShared().getPlatform());
        assertTrue(((UMWeb) ShareAction.getLastShared().getMedia()).getUrl().endsWith("/h5/thread/101"));
        assertEquals("SINA 分享成功", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();

        activity.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancelling the sheet shares nothing and shows no toast, so the count is unchanged.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aLoggedOutUserWhoCommentsIsSentToLogin() {
        PostDetailsActivity activity = open("101");
        ((EditText) activity.findViewById(R.id.et_comment)).setText("你好");
        // Send is clicked directly rather than through send(), which would wait for a comment that
        // never comes. The click starts LoginActivity, and the store keeps its 8 seeded comments.
        activity.findViewById(R.id.tv_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(8, store.comments.size());
    }
}
