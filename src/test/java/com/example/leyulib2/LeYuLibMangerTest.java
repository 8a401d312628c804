/*
 * Robolectric test that the home screen's consult dialog opens the chat, where the robot greets
 * with the expected title and message, and that a later LeYuLibManger.startAct starts an activity
 * without another visitor init.
 */
package com.example.leyulib2;

import com.example.talk99sdk.Talk99Rule;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.ui.Talk99ChatActivity;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeYuLibMangerTest {
    @Rule
    public final Talk99Rule talk99 = new Talk99Rule();

    @Test
    public void homesConsultDialogOpensTheChatWhereTheRobotGreetsAndInitsOnce() throws Exception {
        AppTestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_ask).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ask).performClick();
        // Waits until the chat library's init has completed before opening the chat.
        talk99.awaitInit();
        Talk99ChatActivity chat = talk99.showChat();

        assertEquals("1", chat.getIntent().getStringExtra("probeId"));
        assertEquals("小T", chat.title.getText().toString());
        assertEquals("您好，我是智能客服小T，请问有什么可以帮您？", talk99.lastRow().getMessage());
        // The visitor is looked up by the stored user_uniqueId, with "" when none is set.
        String uniqueId = SystemProperty.getProperty("user_uniqueId", "");
        int inits = talk99.server.visitor(uniqueId).inits;

        LeYuLibManger.startAct(main);
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // The init count recorded before startAct must be unchanged, showing the second entry
        // reused the first init.
        assertEquals(inits, talk99.server.visitor(uniqueId).inits);
    }
}
