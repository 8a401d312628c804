/*
 * One test submits feedback from the Mine screen. Content of only spaces is refused with a toast
 * and the screen stays open. Content plus a mobile number is recorded as one store entry with the
 * user id, the screen finishes, and a thanks toast is shown.
 */
package com.telteria.bm.telteria.activity;

import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.telteria.bm.telteria.activity.Screens.open;
import static com.telteria.bm.telteria.activity.Screens.store;
import static com.telteria.bm.telteria.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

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
    public void feedbackIsRecordedWithTheContactAndEmptyFeedbackIsRefused() throws Exception {
        AppTestSupport.login("1002");
        UserFeedBackActivity feedback = open(Screens.mine(), R.id.ll_userfeedback);
        type(feedback, R.id.et_content, "   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The toast is read right after the click with no wait, so the refusal of whitespace-only
        // content happens within the click.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.et_content, "希望增加澳洲项目的介绍");
        type(feedback, R.id.et_mobile, "13800000002");
        feedback.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.await(feedback::isFinishing);
        // Exactly one entry means the refused submit recorded nothing. The entry is a map of uid,
        // content and mobile.
        assertEquals(1, store().feedbacks.size());
        Map<String, String> recorded = store().feedbacks.get(0);
        assertEquals("1002", recorded.get("uid"));
        assertEquals("希望增加澳洲项目的介绍", recorded.get("content"));
        assertEquals("13800000002", recorded.get("mobile"));
        assertTrue(ShadowToast.showedToast("感谢您的反馈"));
    }
}
