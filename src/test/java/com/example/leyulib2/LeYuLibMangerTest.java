package com.example.leyulib2;

import android.app.Application;

import com.example.talk99sdk.Talk99Rule;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.ui.Talk99ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeYuLibMangerTest {
    @Rule
    public final Talk99Rule talk99 = new Talk99Rule();

    @Test
    public void startActInitsOnceAndOpensTheChatWhereTheRobotGreets() throws Exception {
        Talk99ChatActivity chat = talk99.openChat();

        assertEquals("1", chat.getIntent().getStringExtra("probeId"));
        assertEquals("小T", chat.title.getText().toString());
        assertEquals("您好，我是智能客服小T，请问有什么可以帮您？", talk99.lastRow().getMessage());
        String uniqueId = SystemProperty.getProperty("user_uniqueId", "");
        int inits = talk99.server.visitor(uniqueId).inits;

        LeYuLibManger.startAct(talk99.app());
        assertNotNull(shadowOf(talk99.app()).getNextStartedActivity());
        assertEquals(inits, talk99.server.visitor(uniqueId).inits);
    }
}
