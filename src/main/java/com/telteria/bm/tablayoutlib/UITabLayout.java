/*
 * Main screen layout: a content frame fills the space above a white bottom row of TabItem buttons.
 * setTabData stores the FragmentManager and fragments and builds one item per TabEntity.
 * setCurrentTab marks the chosen item selected and, in one transaction, adds or shows the chosen
 * fragment and hides every other added one. setTabData must run before setCurrentTab, and tabs and
 * fragments are matched by index.
 */
package com.telteria.bm.tablayoutlib;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telteria.bm.telteria.R;

import java.util.List;

/**
 * 主界面：上面是当前页面的 Fragment，下面是一排 TabItem。
 * 点击一项就显示它的 Fragment、隐藏其他的；Fragment 第一次显示时以类名为 tag 加入。
 */
public class UITabLayout extends LinearLayout {
    private final LinearLayout container;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;

    public UITabLayout(Context context) {
        this(context, null);
    }

    public UITabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout content = new FrameLayout(context);
        // The frame gets a fixed id so fragment transactions can target it.
        content.setId(R.id.tablayoutlib_content);
        // A height of 0 with weight 1 lets the frame take whatever height the tab row leaves.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        container = new LinearLayout(context);
        container.setBackgroundColor(Color.WHITE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabData(FragmentManager fragmentManager, List<TabEntity> tabs, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        container.removeAllViews();
        // Items are built from tabs alone, and the fragments list is not checked against it, so
        // index i of each list must describe the same page.
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TabItem item = new TabItem(getContext(), tabs.get(i));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            // A width of 0 with weight 1 gives every item an equal share of the row.
            container.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * An out-of-range index selects no item and hides every added fragment; calling this before
     * setTabData throws, because fragmentManager and fragments are still null.
     */
    public void setCurrentTab(int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == index);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // The first time a fragment is shown it is added with its class name as tag; later
            // selections only show it again, keeping the same instance.
            if (i == index && !fragment.isAdded()) {
                transaction.add(R.id.tablayoutlib_content, fragment, fragment.getClass().getName());
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the transaction synchronously, so the fragment is in place before this
        // returns; it throws if called after the host has saved its state.
        transaction.commitNow();
    }

    /**
     * 底部那一排，子 View 依次是各个 TabItem
     */
    public ViewGroup getContainer() {
        return container;
    }
}
