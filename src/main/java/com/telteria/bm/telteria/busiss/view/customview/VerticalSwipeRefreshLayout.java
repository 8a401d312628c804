/*
 * Decides for each gesture whether the refresh layout may take the touches. A drag whose first
 * clear movement is more sideways than vertical, past the touch slop, stays with the children
 * until the next finger-down. Every other gesture goes to SwipeRefreshLayout as usual.
 */
package com.telteria.bm.telteria.busiss.view.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只接管竖直下拉的 SwipeRefreshLayout：横向拖动（轮播图、横向列表）留给子 View
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontal;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // A new finger-down starts a fresh gesture, so a past horizontal drag does not
                // block the next pull-down.
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // Once a gesture counts as horizontal it stays so. With slop 8, a move of dx 12
                // and dy 5 returns false, and later moves return false too, even if they turn
                // vertical.
                if (horizontal || dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
