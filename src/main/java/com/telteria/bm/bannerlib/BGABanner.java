/*
 * Banner view that wraps a ViewPager filling the whole frame. setData supplies the page views and
 * optional models, the Adapter fills each page when the pager instantiates it, and the Delegate
 * receives page clicks. Auto-advance is a single Runnable posted on this view: startAutoPlay and
 * stopAutoPlay post and remove it, and touch handling pauses it on press and restarts it on
 * release.
 */
package com.telteria.bm.bannerlib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 轮播图：每一页的 View 由 Adapter 填充，点击通过 Delegate 回调；可自动轮播，按住时暂停
 */
public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager viewPager;
    private boolean allowUserScrollable = true;
    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;
    private Adapter adapter;
    private Delegate delegate;
    private List<View> views;
    private List<?> models;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one page the task ends without rescheduling, so playback stays stopped
            // until startAutoPlay runs again.
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                // Wraps to the first page after the last; for example, count 3 and current 2 gives
                // 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, autoPlayInterval);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // When user scrolling is off, both methods return false, so swipes are ignored
                // while child views still get their own touches, such as clicks.
                return allowUserScrollable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return allowUserScrollable && super.onTouchEvent(ev);
            }
        };
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAllowUserScrollable(boolean allowUserScrollable) {
        this.allowUserScrollable = allowUserScrollable;
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }

    /**
     * Turning this on does not start playback; startAutoPlay must still be called.
     */
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * @param views  每一页的 View
     * @param models 每一页的数据，交给 Adapter 和 Delegate
     * @param tips   每一页的提示文字（未使用，可为 null）
     */
    public void setData(List<View> views, List<? extends Object> models, List<String> tips) {
        // The pager adapter reads these lists by reference, and nothing notifies the pager if they
        // change before the next setData.
        this.views = views;
        this.models = models;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BGABanner.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                final View view = BGABanner.this.views.get(position);
                // A View can have only one parent, so it is detached from any earlier container
                // before being added here.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, model(position), position);
                }
                // The listener is replaced on each instantiation and looks up the model through
                // model() at click time.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onBannerItemClick(BGABanner.this, view, model(position), position);
                        }
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private Object model(int position) {
        // Models may be null or shorter than the views; a missing position gives null.
        return models == null || position >= models.size() ? null : models.get(position);
    }

    public void startAutoPlay() {
        // Removing the task first keeps repeated calls from stacking several posted tasks, which
        // would advance pages faster than the interval.
        stopAutoPlay();
        if (autoPlayAble) {
            postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release or cancel restarts the full interval, and it starts playback even if
            // playback was not running, as long as autoPlayAble is set.
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step so no page change runs after detach; reattaching does not
        // restart it.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
