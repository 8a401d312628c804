/*
 * Exercises the chat screen opened through Talk99Rule. It covers robot answers, including the
 * question list whose spans ask a question when tapped, transfer to an agent, and agent messages
 * that are shown, saved and broadcast. It also covers pulling older history, clearing, and the
 * confirm-then-leave flow. Tests count rows relative to those present after opening, since the
 * chat already shows some rows on open.
 */
package com.example.talk99sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.talk99server.Talk99Server;
import com.example.talk99sdk.R;
import com.example.talk99sdk.Talk99Rule;
import com.example.talk99sdk.adapter.RecycNewChatAdapter;
import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.manager.SQManager;
import com.example.talk99sdk.service.TalkNoticeMsgReceiver;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Talk99ChatActivityTest {
    @Rule
    public final Talk99Rule talk99 = new Talk99Rule();

    /**
     * Types into the input and taps send, the way a user does.
     */
    private void send(Talk99ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.btn_send_message).performClick();
    }

    /**
     * The visitor's uniqueId stored at init; history rows are filed under it.
     */
    private String uniqueId() {
        return SystemProperty.getProperty("user_uniqueId", "");
    }

    @Test
    public void aListedQuestionGetsTheRobotsAnswer() throws Exception {
        Talk99ChatActivity chat = talk99.openChat();
        // Rows present right after opening; the question and its answer are counted on top of
        // these.
        int rows = talk99.rows().size();

        send(chat, "办理移民需要多长时间？");

        // Two new rows: the visitor's question, marked isMsgType true, then the robot's answer
        // with category 0.
        await(() -> talk99.rows().size() == rows + 2);
        assertTrue(talk99.rows().get(rows).isMsgType());
        assertEquals("一般为6到24个月，视国家和项目而定。", talk99.lastRow().getMessage());
        assertEquals(0, talk99.lastRow().getCategory());
    }

    @Test
    public void anUnknownQuestionListsTheQuestionsAndTappingOneAsksIt() throws Exception {
        Talk99ChatActivity chat = talk99.openChat();
        int rows = talk99.rows().size();
        send(chat, "你好");
        await(() -> talk99.rows().size() == rows + 2);
        // An unrecognised question gets a category 10 reply: the list of known questions.
        assertEquals(10, talk99.lastRow().getCategory());

        RecyclerView list = chat.findViewById(R.id.aty_chat_recycler);
        // Measuring and laying out the list makes RecyclerView bind holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecycNewChatAdapter.MsgHolder holder = (RecycNewChatAdapter.MsgHolder) list.findViewHolderForAdapterPosition(rows + 1);
        Spanned questions = (Spanned) holder.chat_msg_text.getText();
        // Span [1] is the second listed question; clicking it must add its question and answer,
        // making rows + 4.
        ClickableSpan second = questions.getSpans(0, questions.length(), ClickableSpan.class)[1];
        assertEquals("办理移民需要多长时间？", questions.subSequence(questions.getSpanStart(second), questions.getSpanEnd(second)).toString());
        second.onClick(holder.chat_msg_text);

        await(() -> talk99.rows().size() == rows + 4);
        assertEquals("一般为6到24个月，视国家和项目而定。", talk99.lastRow().getMessage());
    }

    @Test
    public void transferToAHumanAgent() throws Exception {
        Talk99ChatActivity chat = talk99.openChat();
        // The agent comes online only after the chat opened in robot mode, so the customer button
        // has someone to transfer to; afterwards the title shows the agent and the button is
        // hidden.
        talk99.server.agentOnline();

        chat.findViewById(R.id.chat_date_customer).performClick();

        await(() -> chat.title.getText().toString().equals("移民顾问小王"));
        assertEquals("您已转接到人工客服 “移民顾问小王”", talk99.lastRow().getMessage());
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.chat_date_customer).getVisibility());
    }

    @Test
    public void typingAndTextReachTheAgentAndItsReplyIsShownSavedAndAnnounced() throws Exception {
        // Here the agent is online before the chat opens.
        Talk99Server.Agent agent = talk99.server.agentOnline();
        Talk99ChatActivity chat = talk99.openChat();
        List<String> notices = new ArrayList<>();
        // The receiver listens for the SDK's message broadcast, so the test can count the notices
        // the reply produces.
        talk99.app().registerReceiver(new TalkNoticeMsgReceiver() {
            @Override
            public void onNoticeMsg(String msg) {
                notices.add(msg);
            }
        }, new IntentFilter("com.talk99sdk.RECEIVE_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);

        send(chat, "请问加拿大移民的条件？");
        // The agent first gets a "typing" frame with the text, then the "send" frame addressed to
        // its userId.
        assertEquals("请问加拿大移民的条件？", agent.next("typing").getString("message"));
        JSONObject sent = agent.next("send");
        assertEquals("请问加拿大移民的条件？", sent.getString("message"));
        assertEquals(agent.userId, sent.getString("to"));

        agent.reply("您好，加拿大有多种移民途径。");
        await(() -> notices.size() == 1);
        assertEquals("您好，加拿大有多种移民途径。", notices.get(0));
        MsgAndVisitorBean shown = talk99.lastRow();
        assertEquals("您好，加拿大有多种移民途径。", shown.getMessage());
        // The agent's reply is shown with isMsgType false, unlike the visitor's own rows.
        assertFalse(shown.isMsgType());
        // Page 1 of the stored history ends with the question followed by the reply.
        List<MsgAndVisitorBean> history = SQManager.getMsgDate(uniqueId(), 1);
        assertEquals("您好，加拿大有多种移民途径。", history.get(history.size() - 1).getMessage());
        assertEquals("请问加拿大移民的条件？", history.get(history.size() - 2).getMessage());
        // replies to typing and confirm frames are matched by id, not taken for pushes
        assertEquals(1, shadowOf(talk99.app()).getBroadcastIntents().stream().filter(i -> "receive_msg".equals(i.getAction())).count());
    }

    @Test
    public void pullingShowsEachOlderRowOnceAboveAndClearEmptiesIt() throws Exception {
        // A first chat is opened and finished so that init has stored the uniqueId; the 25 old
        // rows, with times 1 to 25, are then saved under it before a second chat opens.
        talk99.openChat().finish();
        for (int i = 1; i <= 25; i++) {
            MsgAndVisitorBean old = new MsgAndVisitorBean();
            old.setFrom(uniqueId());
            old.setUserId("123456");
            old.setMessage("旧消息" + i);
            old.setTime(i);
            SQManager.saveReciveMsg(old);
        }
        Talk99ChatActivity chat = talk99.openChat();
        send(chat, "投资移民需要多少资金？");
        // Waits for 24 rows, the count once the history page and the new question's rows are
        // shown.
        await(() -> talk99.rows().size() == 24);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it stands in for a user's pull.
        Field pull = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);

        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(chat.findViewById(R.id.aty_chat_refreshLayout))).onRefresh();

        // After the pull, 旧消息1 sits at index 2 and 旧消息6 at index 7, so the older rows appear above
        // in time order. The total of 31 checks that no row already shown was added again.
        assertEquals("旧消息1", talk99.rows().get(2).getMessage());
        assertEquals("旧消息6", talk99.rows().get(7).getMessage());
        assertEquals(31, talk99.rows().size());
        talk99.server.agentOnline();
        chat.findViewById(R.id.chat_date_customer).performClick();
        await(() -> chat.title.getText().toString().equals("移民顾问小王"));
        // The robot's answer to the question is still in the list, third from the end, once the
        // transfer has completed.
        assertEquals("不同国家的投资门槛不同，常见项目在30万至100万美元之间，具体请咨询顾问。", talk99.rows().get(talk99.rows().size() - 3).getMessage());

        // The clear button must empty both the list and the stored history for this visitor.
        chat.findViewById(R.id.common_header_extra_qc).performClick();
        assertEquals(0, talk99.rows().size());
        assertTrue(SQManager.getMsgDate(uniqueId(), 1).isEmpty());
    }

    @Test
    public void leavingAsksFirstThenTellsTheAgent() throws Exception {
        Talk99Server.Agent agent = talk99.server.agentOnline();
        Talk99ChatActivity chat = talk99.openChat();

        // The back key opens a confirm dialog instead of closing the chat; the chat finishes only
        // on the positive button.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertTrue(chat.isFinishing());
        // Destroying the chat through its controller is followed by a "leave" frame that the agent
        // must receive.
        talk99.chat.destroy();

        agent.next("leave");
    }
}
