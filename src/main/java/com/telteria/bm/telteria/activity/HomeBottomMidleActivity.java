/*
 * Paged list of one home-page section, identified by the id extra and titled by the title extra.
 * The presenter is given the section id before it is started, and replies arrive in
 * showGetDataSuccess, which appends them to the RowAdapter and tells the load-more helper whether
 * more rows remain. Each load-more scroll advances offset by pagesize and requests that page.
 * Tapping a row that has a thread id opens it in PostDetailsActivity.
 */
package com.telteria.bm.telteria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ActivityBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.RowAdapter;
import com.telteria.bm.telteria.busiss.contract.HomeBottomMidleContract;
import com.telteria.bm.telteria.busiss.present.HomeBottomMidlePresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 首页板块（id）的全部内容，分页加载；一项打开它的帖子
 */
public class HomeBottomMidleActivity extends BaseActivity implements HomeBottomMidleContract.View {
    private HomeBottomMidleContract.Present present;
    private RowAdapter<ActivityBean.Activity> adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Offset of the last page requested; advanced by pagesize before each load-more request and
     * never reset.
     */
    private int offset = 0;
    private int pagesize = 10;

    /**
     * Entry point for this screen; it puts the id and title extras that onCreate reads.
     */
    public static void lunch(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, HomeBottomMidleActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<ActivityBean.Activity>() {
            @Override
            protected void bind(View row, ActivityBean.Activity item) {
                fill(row, item.getTitle(), null, item.getCtime(), item.getImg());
            }

            @Override
            protected void onItemClick(ActivityBean.Activity item) {
                // Rows without a thread id do nothing when tapped.
                if (!TextUtils.isEmpty(item.getThread_id())) {
                    Intent intent = new Intent(HomeBottomMidleActivity.this, PostDetailsActivity.class);
                    // status 1 together with threadid and the row image tells PostDetailsActivity
                    // which thread to show.
                    intent.putExtra("status", 1);
                    intent.putExtra("threadid", item.getThread_id());
                    intent.putExtra("avatar", item.getImg());
                    startActivity(intent);
                }
            }
        };
        rvList.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(rvList);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // Advanced before the request, so with pagesize 10 the first load-more asks for
                // offset 10 and the next for offset 20.
                offset = offset + pagesize;
                present.requestData(offset, pagesize, SharedPreferencesUtils.getInstance().getString("token"));
            }
        });
        HomeBottomMidlePresent homeBottomMidlePresent = new HomeBottomMidlePresent(this);
        // The section id is set before setPresenter and start so the very first request already
        // carries it.
        homeBottomMidlePresent.setId(getIntent().getStringExtra("id"));
        setPresenter(homeBottomMidlePresent);
        present.start();
    }

    @Override
    public void showGetDataSuccess(ActivityBean activityBean) {
        // Every reply is appended; nothing here clears the adapter, so pages accumulate.
        adapter.addAll(activityBean.getList());
        adapter.notifyDataSetChanged();
        // More remains while offset + pagesize < total: e.g. offset 10, total 25 gives 20 < 25,
        // true; at offset 20, 30 < 25 is false and loading stops.
        loadMoreHelper.loadFinish(offset + pagesize < activityBean.getTotal());
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
        // Both the presenter and the load-more helper are released.
        loadMoreHelper.destroy();
    }

    @Override
    public void setPresenter(HomeBottomMidleContract.Present presenter) {
        this.present = presenter;
    }
}
