/*
 * Horizontally scrolling row of text tabs bound to a ViewPager. setViewPager registers a page
 * listener and builds the tabs. notifyDataSetChanged rebuilds one TextView per adapter page, and
 * clicking a tab calls setCurrentTab. A page selection calls updateTabs, which highlights the
 * matching tab and centres it. setViewPager must be called before notifyDataSetChanged or
 * setCurrentTab, which both use the stored pager.
 */
package com.telteria.bm.tablayoutlib;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滑动的标题栏：标题取自 ViewPager 的 PagerAdapter.getPageTitle，点击标题切换页面
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the tab row to at least the visible width when the tabs are
        // narrower than it.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call registers one more listener on the given pager; none is removed here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 按 PagerAdapter 当前的页面重建标题
     */
    public void notifyDataSetChanged() {
        // Removes the old tabs first so repeated calls do not duplicate them.
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives a count of 0, so the loop never touches the null
        // adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = Math.round(15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener captures its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Re-applies the selection because the newly built tabs start unstyled.
        updateTabs(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        // When the page actually changes, ViewPager notifies the listener added in setViewPager,
        // which restyles the tabs; no styling happens here.
        viewPager.setCurrentItem(position);
    }

    private void updateTabs(int position) {
        // A position with no tab, such as -1, leaves every tab styled as unselected and skips the
        // scroll.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? TabItem.COLOR_SELECTED : TabItem.COLOR_NORMAL);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        final View selected = tabs.getChildAt(position);
        if (selected != null) {
            // Posted so the scroll runs after layout, when the tab's left edge and width are
            // known.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab in the view: a tab at left 400 with width 100 in a 300 px
                    // wide view gives 400 - (300 - 100) / 2 = 300.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}
