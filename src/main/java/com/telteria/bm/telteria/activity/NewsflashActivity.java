/*
 * Lists news flashes page by page in a RecyclerView, with NewsFlashPresent as presenter and this
 * activity as its view. A LoadMoreHelper on the list advances offset by pagesize and asks the
 * presenter for the next page. Each successful response is appended to the RowAdapter, and then
 * the helper is told whether more pages remain. Tapping an item that carries a thread id opens
 * PostDetailsActivity for that thread.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.NewsFlashBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.RowAdapter;
import com.telteria.bm.telteria.busiss.contract.NewsFlashContract;
import com.telteria.bm.telteria.busiss.present.NewsFlashPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 快讯，分页加载；讲到帖子的快讯打开帖子
 */
public class NewsflashActivity extends BaseActivity implements NewsFlashContract.View {
    private NewsFlashContract.Present present;
    private RowAdapter<NewsFlashBean.News> adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Offset of the most recently requested page; it starts at 0 and only ever grows by pagesize.
     */
    private int offset = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("快讯");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<NewsFlashBean.News>() {
            @Override
            protected void bind(View row, NewsFlashBean.News item) {
                fill(row, item.getTitle(), null, item.getCtime(), null);
            }

            @Override
            protected void onItemClick(NewsFlashBean.News item) {
                // Items without a thread id do nothing when tapped.
                if (!TextUtils.isEmpty(item.getThread_id())) {
                    Intent intent = new Intent(NewsflashActivity.this, PostDetailsActivity.class);
                    // status 1 and threadid are the extras that PostDetailsActivity reads.
                    intent.putExtra("status", 1);
                    intent.putExtra("threadid", item.getThread_id());
                    startActivity(intent);
                }
            }
        };
        rvList.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(rvList);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // The offset is advanced before the request, so showGetDataSuccess computes the
                // remaining count from the offset of the page being returned.
                offset = offset + pagesize;
                present.requestData(offset, pagesize, SharedPreferencesUtils.getInstance().getString("token"));
            }
        });
        // present must be assigned before start() and before any load-more callback, since both go
        // through this field.
        setPresenter(new NewsFlashPresent(this));
        present.start();
    }

    @Override
    public void showGetDataSuccess(NewsFlashBean infoBean) {
        // This only appends and nothing clears the adapter, so pages pile up in the order they
        // arrive.
        adapter.addAll(infoBean.getList());
        adapter.notifyDataSetChanged();
        // Example: offset 10, pagesize 10, total 25 gives 20 < 25, so another page can load; at
        // offset 20 the check is 30 < 25, which is false, so loading stops.
        loadMoreHelper.loadFinish(offset + pagesize < infoBean.getTotal());
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
        loadMoreHelper.destroy();
    }

    @Override
    public void setPresenter(NewsFlashContract.Present presenter) {
        this.present = presenter;
    }
}
