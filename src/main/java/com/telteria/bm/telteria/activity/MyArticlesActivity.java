/*
 * Lists the signed-in user's own posts a page at a time and opens PostDetailsActivity for the
 * tapped post. The first page is requested at the end of onCreate, after the presenter is set;
 * load-more advances offset by pagesize before each later request, and the success and error
 * callbacks append rows or step the offset back. Every request, first or later, goes through
 * request().
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ArticlesBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.RowAdapter;
import com.telteria.bm.telteria.busiss.contract.MyArticlesContract;
import com.telteria.bm.telteria.busiss.present.MyArticlesPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

/**
 * 我的帖子，分页加载；点击打开帖子
 */
public class MyArticlesActivity extends BaseActivity implements MyArticlesContract.MyArticlesView {
    private MyArticlesContract.Present present;
    private RowAdapter<ArticlesBean.Articles> adapter;
    private LoadMoreHelper loadMoreHelper;
    private int offset = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("我的帖子");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<ArticlesBean.Articles>() {
            @Override
            protected void bind(View row, ArticlesBean.Articles item) {
                // No second line is passed; the third line reads like "<ctime> · 浏览 12 · 评论 3".
                fill(row, item.getTitle(), null, item.getCtime() + " · 浏览 " + item.getViews() + " · 评论 " + item.getReplys(), item.getImg());
            }

            @Override
            protected void onItemClick(ArticlesBean.Articles item) {
                Intent intent = new Intent(MyArticlesActivity.this, PostDetailsActivity.class);
                // Passes status 1 with the thread id, avatar and username taken from the row.
                intent.putExtra("status", 1);
                intent.putExtra("threadid", item.getTread_id());
                intent.putExtra("avatar", item.getAvatar());
                intent.putExtra("username", item.getUsername());
                startActivity(intent);
            }
        };
        rvList.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(rvList);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                offset = offset + pagesize;
                // Advancing before the call means a failure must undo it, which
                // showMyArticlesError does.
                request();
            }
        });
        setPresenter(new MyArticlesPresent(this));
        // Must come after setPresenter, since request() calls the presenter.
        request();
    }

    private void request() {
        // Token and uid are read from preferences on every call, so each page uses whatever is
        // stored at that moment.
        present.requestMyArticles(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize,
                SharedPreferencesUtils.getInstance().getString("uid"));
    }

    @Override
    public void showMyArticlesSuccess(ArticlesBean articlesBean) {
        adapter.addAll(articlesBean.getList());
        adapter.notifyDataSetChanged();
        // Loading continues only while offset + pagesize is below total: offset 0 with total 7
        // gives 10 < 7, false, so load-more stops after the first page.
        loadMoreHelper.loadFinish(offset + pagesize < articlesBean.getTotal());
    }

    @Override
    public void showMyArticlesError(InvokedError invokedError) {
        // Rolls back the advance so a retry asks for the same page; Math.max keeps a failed first
        // page at 0.
        offset = Math.max(0, offset - pagesize);
        loadMoreHelper.loadFailed();
        ToastUtils.showToast(invokedError.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
        loadMoreHelper.destroy();
    }

    @Override
    public void setPresenter(MyArticlesContract.Present presenter) {
        this.present = presenter;
    }
}
