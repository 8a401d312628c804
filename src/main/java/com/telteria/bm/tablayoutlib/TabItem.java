/*
 * Bottom navigation button built in code: a vertical box holding an icon and a title, with a small
 * red dot over the icon's top. setSelected swaps the icon between the TabEntity's two resources
 * and the title colour between two greys. isHideRed shows the dot only for a positive count. The
 * constructor leaves the item with the dot hidden and unselected.
 */
package com.telteria.bm.tablayoutlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航的一个按钮：图标、标题和未读红点
 */
public class TabItem extends FrameLayout {
    /**
     * Package-private so SlidingTabLayout styles its tabs with the same selected and normal
     * colours.
     */
    static final int COLOR_SELECTED = 0xFF333333;
    static final int COLOR_NORMAL = 0xFF999999;

    private final TabEntity entity;
    private final ImageView icon;
    private final TextView title;
    private final View red;

    public TabItem(Context context, TabEntity entity) {
        super(context);
        this.entity = entity;
        // Density is rounded to whole pixels per dp: at density 1.5 dp becomes 2, so the 24 * dp
        // icon is 48 px rather than 36.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(0, 5 * dp, 0, 3 * dp);
        icon = new ImageView(context);
        box.addView(icon, new LinearLayout.LayoutParams(24 * dp, 24 * dp));
        title = new TextView(context);
        title.setText(entity.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        box.addView(title);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        red = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        red.setBackground(dot);
        LayoutParams lp = new LayoutParams(8 * dp, 8 * dp, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The dot is centred horizontally, then shifted right by 14 dp and down by 4 dp, so it
        // spans 10 to 18 dp right of centre and overlaps the 24 dp icon's top-right corner.
        lp.leftMargin = 14 * dp;
        lp.topMargin = 4 * dp;
        addView(red, lp);
        // Runs after icon, title and red exist, since setSelected and isHideRed use them.
        isHideRed(0);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super first so the view's own selected state changes along with the icon and text
        // colour.
        super.setSelected(selected);
        icon.setImageResource(selected ? entity.getSelectedIcon() : entity.getUnselectedIcon());
        title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /**
     * 有未读消息时显示红点，没有时隐藏
     */
    public void isHideRed(int unreadCount) {
        // A count of zero or less hides the dot with GONE, so it takes no space.
        red.setVisibility(unreadCount > 0 ? VISIBLE : GONE);
    }
}
