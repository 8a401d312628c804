/*
 * Vertical LinearLayout whose content first scrolls up by the header's height and only then lets
 * its inner list scroll. onMeasure records that height as maxY and makes the layout that much
 * taller than the space it is given. scrollTo clamps every scroll to 0..maxY, and nested
 * pre-scroll from the list moves the layout first. Its own touch handling drags it when a gesture
 * starts over the visible header. canChildScrollUp lets SwipeRefreshLayout refresh only when the
 * header is fully shown and the helper's list is at its top.
 */
package com.telteria.bm.scrolllayoutlib;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部 + 可滚动内容的竖直布局。第一个子 View 是头部；其后的子 View 一起占满本布局的高度
 * （最后一个一般是 match_parent 的列表）。向上滑时先把头部滑出，再滚动列表；向下滑时列表到顶后再拉出头部。
 * 列表的滑动经嵌套滚动传来，在头部上的拖动由本布局自己处理。
 */
public class ScrollableLayout extends LinearLayout implements SwipeRefreshLayout.OnChildScrollUpCallback {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    /**
     * Largest scroll offset: the header's height plus its vertical margins, or 0 when there is no
     * visible header.
     */
    private int maxY;
    /**
     * lastY is the previous touch y in this view's coordinates; dragging becomes true once a
     * gesture over the header moves past the touch slop.
     */
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        maxY = 0;
        if (header != null && header.getVisibility() != GONE) {
            // Measured with an unspecified height so the header takes its natural height, whatever
            // space is offered.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            maxY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Measures this layout exactly maxY taller than offered, so the children below still fill
        // the visible height once the header has scrolled out; for example, 1000 px offered with a
        // 300 px header gives 1300 px.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy, passes through here and is clamped; with maxY 300, a y
        // of 450 becomes 300 and a y of -20 becomes 0.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls; horizontal ones are left to other handlers.
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // An upward drag (dy > 0) collapses the header until it is fully hidden; a downward drag
        // (dy < 0) expands it only once the list can scroll up no further, so the list reaches its
        // top before the header reappears.
        if (dy > 0 && getScrollY() < maxY || dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1)) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Reports only the part actually applied after clamping and leaves the rest to the
            // list; for example, scrollY 280, maxY 300 and dy 50 consume 20, and the list scrolls
            // the other 30.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && lastY + getScrollY() < maxY && Math.abs(ev.getY() - lastY) > touchSlop) {
            // Reached when lastY + scrollY, the touch point in content coordinates, lies above
            // maxY, meaning on the part of the header still on screen. lastY is reset here so the
            // drag starts without a jump of the slop distance.
            dragging = true;
            lastY = ev.getY();
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent; the next
        // ACTION_DOWN resets it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger moving up makes lastY - y positive and scrolls the content up; scrollTo
            // clamps the result to 0..maxY.
            scrollBy(0, Math.round(lastY - ev.getY()));
            lastY = ev.getY();
        }
        // Always consumes the event, so a gesture that reaches here stays with this layout.
        return true;
    }

    /**
     * 头部没有完全展开或列表没在顶部时，下拉刷新不接管手势
     */
    @Override
    public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
        // Reports that the child can scroll up, which blocks refresh, while the header is partly
        // or fully collapsed or the helper's view is not at its top.
        return getScrollY() > 0 || !helper.isTop();
    }
}
