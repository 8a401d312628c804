/*
 * Holds the current scrollable content and answers whether it is scrolled to its top. The content
 * is set either as a container that yields its View on each query or as a fixed View wrapped in
 * such a container. isTop asks that View whether it can still scroll up.
 */
package com.telteria.bm.scrolllayoutlib;

import android.view.View;

/**
 * 记住 ScrollableLayout 当前可滚动的内容（列表），用来判断它是否已滚到顶部
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /**
     * Captures the given View in a new container; each call replaces the previous container
     * instead of changing it.
     */
    public void setCurrentScrollableContainer(final View view) {
        container = new ScrollableContainer() {
            @Override
            public View getScrollableView() {
                return view;
            }
        };
    }

    /**
     * 当前内容是否已在顶部（没有内容时也算）
     */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        // canScrollVertically(-1) is true while content above is hidden, so false means at the
        // top; having no container or a null view also counts as top.
        return view == null || !view.canScrollVertically(-1);
    }
}
