/*
 * Checks the notification click handler registered with PushAgent. click puts type and id into a
 * UMessage's extras, hands it to dealWithCustomAction and reads the next started intent from the
 * Robolectric shadow. "mthread" opens PostDetailsActivity with threadid and status 1, "murl" opens
 * PushActivity with the url, and an empty id falls back to MainActivity.
 */
package com.telteria.bm.telteria;

import android.app.Application;
import android.content.Intent;

import com.telteria.bm.telteria.activity.PostDetailsActivity;
import com.telteria.bm.telteria.activity.webactivity.PushActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DreamApplicationTest {

    private Intent click(String type, String id) {
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        message.extra.put("type", type);
        message.extra.put("id", id);
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The masked compare checks only that FLAG_ACTIVITY_NEW_TASK is set; other flags may also
        // be present.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return started;
    }

    @Test
    public void clickingADeliveredPushOpensWhatItNames() {
        Intent thread = click("mthread", "101");
        assertEquals(PostDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("101", thread.getStringExtra("threadid"));
        assertEquals(1, thread.getIntExtra("status", 0));

        Intent page = click("murl", "http://127.0.0.1/h5/about");
        assertEquals(PushActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/about", page.getStringExtra("url"));

        // An "mthread" push with an empty id does not open a post and lands on MainActivity
        // instead.
        assertEquals(MainActivity.class.getName(), click("mthread", "").getComponent().getClassName());
    }

    @Test
    public void theInstanceIsTheRunningApplication() {
        assertSame(RuntimeEnvironment.getApplication(), DreamApplication.getInstance());
    }
}
