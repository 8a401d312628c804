/*
 * Triggers paging on a RecyclerView. The scroll listener and the posted checkTask both call check,
 * which calls the listener once when there is more data, no load is running and the last adapter
 * item is on screen. The loading flag blocks further calls until the caller reports loadFinish or
 * loadFailed. hasMore starts false, so nothing fires until the first loadFinish(true).
 */
package com.telteria.bm.loadmorelib;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滑到底部（底部行可见）、还有更多且不在加载中时，调用 OnLoadMoreListener；
 * 数据回来后由调用者 loadFinish(是否还有更多)，请求失败时 loadFailed()。
 */
public class LoadMoreHelper {
    private final RecyclerView recyclerView;
    private OnLoadMoreListener listener;
    private boolean hasMore;
    private boolean loading;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            check();
        }
    };

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public LoadMoreHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        resume();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * （重新）开始监听列表滑动
     */
    public void resume() {
        // Removing the listener before adding it keeps repeated resume calls from registering it
        // twice.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void destroy() {
        recyclerView.removeOnScrollListener(scrollListener);
        // Removes a pending checkTask, and clearing the listener turns any later check into a
        // no-op.
        recyclerView.removeCallbacks(checkTask);
        listener = null;
    }

    /**
     * 一次加载结束
     *
     * @param hasMore 是否还有下一页
     */
    public void loadFinish(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        if (recyclerView.getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter<?>) recyclerView.getAdapter()).setHasMore(hasMore);
        }
        // 数据不满一屏时底部行已可见，布局完成后再看一次
        recyclerView.post(checkTask);
    }

    /**
     * 一次加载失败：不再加载中，再滑到底部时重新加载
     */
    public void loadFailed() {
        loading = false;
    }

    private void check() {
        if (listener == null || !hasMore || loading || !footerVisible()) {
            return;
        }
        loading = true;
        listener.onLoadMore(recyclerView);
    }

    private boolean footerVisible() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Only attached children are scanned. With an empty adapter the target position is -1,
        // which no child matches, so nothing fires.
        for (int i = 0; adapter != null && i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)) == adapter.getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }
}
