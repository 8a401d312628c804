/*
 * Vertical announcement ticker built on ViewFlipper. startWithList rebuilds one single-line
 * TextView child per item and starts flipping. Each flip slides the old line up and out while the
 * next slides in from below over 500 ms. Clicks call the registered listener with the item and its
 * TextView. startFlipping is overridden so a list of zero or one items stays still.
 */
package com.telteria.bm.telteria.busiss.view.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖直滚动的公告栏：每条公告一行，依次向上翻动，点击回调当前那条
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(AnnouncementListBean data, TextView tv);
    }

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        // Delegates so both constructors install the same animations.
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // The offsets are fractions of the view's own height: in runs from 1 (one height below) to
        // 0, and out from 0 to -1 (one height above); x stays at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startWithList(List<AnnouncementListBean> list) {
        // Stopping and clearing first makes a repeated call replace the old list instead of
        // appending to it.
        stopFlipping();
        removeAllViews();
        for (final AnnouncementListBean bean : list) {
            final TextView tv = new TextView(getContext());
            tv.setText(bean.getName());
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // startWithList; with none set, clicks do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, tv);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The time between flips is ViewFlipper's interval, since none is set here.
        startFlipping();
    }

    /**
     * 只有一条时不翻动
     */
    @Override
    public void startFlipping() {
        // With 0 or 1 children there is nothing to flip to, so an empty list leaves the view blank
        // and still.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
