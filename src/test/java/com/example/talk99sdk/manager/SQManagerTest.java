/*
 * Checks SQManager's paged history. Twenty-five rows are saved for visitor-a and one for
 * visitor-b. Page 1 then holds the newest 20 in ascending order (a6 to a25), and page 2 holds the
 * remaining 5 starting at a1. Deleting visitor-a's rows leaves visitor-b's row in place. The
 * xUtils and SystemProperty setup comes first because every save goes through them.
 */
package com.example.talk99sdk.manager;

import android.preference.PreferenceManager;

import com.example.talk99sdk.Talk99Rule;
import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.config.SystemProperty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SQManagerTest {
    @Rule
    public final Talk99Rule talk99 = new Talk99Rule();

    /**
     * Every row carries userId "123456", the same value the test stores as user_appViewerId.
     */
    private static void save(String from, String message) {
        MsgAndVisitorBean bean = new MsgAndVisitorBean();
        bean.setFrom(from);
        bean.setUserId("123456");
        bean.setMessage(message);
        SQManager.saveReciveMsg(bean);
    }

    @Test
    public void historyPagesGoFromNewestBackEachInTimeOrder() {
        x.Ext.init(talk99.app());
        SystemProperty.initSystemProperty(PreferenceManager.getDefaultSharedPreferences(talk99.app()));
        SystemProperty.setProperty("user_appViewerId", "123456");
        for (int i = 1; i <= 25; i++) {
            save("visitor-a", "a" + i);
        }
        save("visitor-b", "b1");

        List<MsgAndVisitorBean> newest = SQManager.getMsgDate("visitor-a", 1);
        List<MsgAndVisitorBean> older = SQManager.getMsgDate("visitor-a", 2);

        // 25 rows split as 20 on page 1 and 25 − 20 = 5 on page 2; index 0 is a6 because the
        // newest 20 are a6 to a25.
        assertEquals(20, newest.size());
        assertEquals("a6", newest.get(0).getMessage());
        assertEquals("a25", newest.get(19).getMessage());
        assertEquals(5, older.size());
        assertEquals("a1", older.get(0).getMessage());
        // The delete is per visitor: page 1 for visitor-a comes back empty while visitor-b keeps
        // its single row.
        SQManager.deleteMsg("visitor-a");
        assertEquals(0, SQManager.getMsgDate("visitor-a", 1).size());
        assertEquals(1, SQManager.getMsgDate("visitor-b", 1).size());
    }
}
