/*
 * Support-library SwipeRefreshLayout whose listener is told a direction; the support library's
 * one-method callback is adapted by always passing TOP.
 */
package com.example.talk99sdk.widget.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新，回调带上拉动的方向（这里只有下拉：TOP）
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Each call replaces the listener registered before.
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SwipeRefreshLayoutDirection.TOP);
            }
        });
    }
}
