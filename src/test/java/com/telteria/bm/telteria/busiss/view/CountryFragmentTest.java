/*
 * Tests of MainActivity's country tab, the second tab. setUp builds the activity, switches to that
 * tab and waits until the pager has one page per stored country plus one leading hot page. The
 * first test compares titles, the default page, its project and visa rows and the project click
 * with the store, then checks the hot page. The second test goes through CountryListActivity and
 * hands its result back by hand. tearDown calls settle after every test.
 */
package com.telteria.bm.telteria.busiss.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telteria.bm.backend.Immigration;
import com.telteria.bm.backend.Store;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.telteria.bm.telteria.AppTestSupport;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.CountryListActivity;
import com.telteria.bm.telteria.activity.CountryProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static com.telteria.bm.telteria.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryFragmentTest {
    /**
     * These fields are assigned afresh in setUp for every test.
     */
    private Store store;
    private MainActivity activity;
    private ViewPager pager;

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.grantPermissions();
        store = AppTestSupport.backend().store();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((UITabLayout) activity.findViewById(R.id.tab_layout)).getContainer().getChildAt(1).performClick();
        pager = activity.findViewById(R.id.country_viewpager);
        // The +1 is the leading hot page; for example, with five countries the pager must reach
        // six pages.
        await(() -> pager.getAdapter().getCount() == store.countries.size() + 1);
    }

    @After
    public void tearDown() {
        AppTestSupport.settle();
    }

    @Test
    public void countriesAreTabsListingTheirProjectsAndVisasAfterTheHotActivities() {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        List<String> names = new ArrayList<>();
        names.add("热门");
        store.countries.forEach(country -> names.add(country.get("name").getAsString()));
        assertEquals(names, tabs);
        // Page 1 is the first country, so the tab opens past the hot page.
        assertEquals(1, pager.getCurrentItem());

        ViewGroup projects = activity.findViewById(R.id.ll_projects);
        ViewGroup visas = activity.findViewById(R.id.ll_visas);
        // The wait covers the visa rows only; the project rows are read right after, so they must
        // already be in place by then.
        await(() -> visas.getChildCount() > 0);
        // Country 0 in the store is the one shown on page 1.
        String country = store.countries.get(0).get("country_id").getAsString();
        List<String> expected = new ArrayList<>();
        for (Immigration immigration : store.immigrations) {
            if (immigration.country_id.equals(country)) {
                expected.add(immigration.name);
            }
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < projects.getChildCount(); i++) {
            // The first text of each project row is its name, and the rows must follow the store's
            // order.
            shown.add(texts(projects.getChildAt(i)).get(0));
        }
        assertEquals(expected, shown);
        for (JsonObject visa : store.visas) {
            // Comparing two booleans checks both ways: a visa of this country must be shown, and a
            // visa of any other country must not be.
            assertEquals(visa.get("country_id").getAsString().equals(country), texts(visas).contains(visa.get("name").getAsString()));
        }
        projects.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryProjectActivity.class.getName(), started.getComponent().getClassName());
        // A project row opens CountryProjectActivity with status 1 and passes the immigration id
        // as activityId.
        assertEquals(1, started.getIntExtra("status", 0));
        assertEquals(store.immigration(started.getStringExtra("activityId")).name, expected.get(0));

        pager.setCurrentItem(0);
        ViewGroup hot = activity.findViewById(R.id.ll_hot);
        // The hot page must hold one row per stored activity.
        await(() -> hot.getChildCount() == store.activities.size());
        assertTrue(texts(hot).contains(store.activities.get(2).get("title").getAsString()));
    }

    @Test
    public void pickingFromTheCountryListSelectsThatTab() {
        activity.findViewById(R.id.country_iv_drag).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(CountryListActivity.class, request).setup().get();
        ListView countries = list.findViewById(R.id.lv_country);
        // The list has one more row than there are countries, the same count as the pager's pages.
        assertEquals(store.countries.size() + 1, countries.getCount());
        // Row 3 is picked, and the pager must end on page 3, so list rows and pager pages share
        // indexes.
        countries.performItemClick(countries.getChildAt(3), 3, 3);
        assertTrue(list.isFinishing());
        // Robolectric does not deliver the picker's result by itself, so the test passes its code
        // and intent back to the main activity.
        shadowOf(activity).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(3, pager.getCurrentItem());
    }
}
