/*
 * Callback interface with a single onLoadMore method taking a View, invoked to ask for the next
 * page.
 */
package com.telteria.bm.loadmorelib;

import android.view.View;

/**
 * 列表滑到底部、还有更多数据时回调
 */
public interface OnLoadMoreListener {
    void onLoadMore(View view);
}
