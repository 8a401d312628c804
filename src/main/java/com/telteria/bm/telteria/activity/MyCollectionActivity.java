/*
 * Shows two tabs in one screen: collected posts in a CollectionFragment and collected immigration
 * projects in a paged RecyclerView, with showTab switching which one is visible and which tab
 * label is highlighted. The project list is requested at startup even though the posts tab is
 * shown first, so its rows fill in while hidden. Paging keeps offset and pagesize: load-more
 * advances offset before each request, and the success and error callbacks append rows or step it
 * back. Tapping a project opens CountryProjectActivity with status 1 and the project's immigration
 * id.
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
import com.telteria.bm.httplib.beans.MyFavimmigrationBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.RowAdapter;
import com.telteria.bm.telteria.busiss.contract.MyFavimmigrationContract;
import com.telteria.bm.telteria.busiss.present.MyFavimmigrationPresent;
import com.telteria.bm.telteria.busiss.view.fragment.CollectionFragment;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

/**
 * 我的收藏：收藏的帖子（CollectionFragment）和收藏的移民项目，两个标签切换；项目点击打开项目详情
 */
public class MyCollectionActivity extends BaseActivity implements MyFavimmigrationContract.MyFavimmigrationView {
    private MyFavimmigrationContract.Present present;
    private RowAdapter<MyFavimmigrationBean.Favimmigration> adapter;
    private LoadMoreHelper loadMoreHelper;
    private RecyclerView rvProject;
    private int offset = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // On recreation the fragment manager restores the fragment by itself; adding it again
        // would put a second copy in fl_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CollectionFragment()).commit();
        }
        findViewById(R.id.tv_tab_thread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        findViewById(R.id.tv_tab_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        rvProject = findViewById(R.id.rv_project);
        rvProject.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<MyFavimmigrationBean.Favimmigration>() {
            @Override
            protected void bind(View row, MyFavimmigrationBean.Favimmigration item) {
                fill(row, item.getName(), item.getSummary(),
                        item.getProperty() + " · " + item.getDoingtime() + " · " + item.getNeedmoney(), item.getImg());
            }

            @Override
            protected void onItemClick(MyFavimmigrationBean.Favimmigration item) {
                Intent intent = new Intent(MyCollectionActivity.this, CountryProjectActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("activityId", item.getImmigration_id());
                startActivity(intent);
            }
        };
        rvProject.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(rvProject);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                offset = offset + pagesize;
                // Project requests send only the stored uid, with no token.
                present.requestMyFavimmigration(offset, pagesize, SharedPreferencesUtils.getInstance().getString("uid"));
            }
        });
        setPresenter(new MyFavimmigrationPresent(this));
        // Requires present, so it must follow setPresenter.
        present.requestMyFavimmigration(offset, pagesize, SharedPreferencesUtils.getInstance().getString("uid"));
        // Starts on the posts tab.
        showTab(false);
    }

    /**
     * Only visibility and label colour change; both lists keep their data across switches, and
     * fl_content is the container holding the CollectionFragment.
     */
    private void showTab(boolean project) {
        ((TextView) findViewById(R.id.tv_tab_thread)).setTextColor(getResources().getColor(project ? R.color.gray : R.color.main));
        ((TextView) findViewById(R.id.tv_tab_project)).setTextColor(getResources().getColor(project ? R.color.main : R.color.gray));
        findViewById(R.id.fl_content).setVisibility(project ? View.GONE : View.VISIBLE);
        rvProject.setVisibility(project ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMyFavimmigrationSuccess(MyFavimmigrationBean myFavimmigrationBean) {
        adapter.addAll(myFavimmigrationBean.getList());
        adapter.notifyDataSetChanged();
        // With total 15 and offset 10, 20 < 15 is false, so no further page is offered after the
        // second.
        loadMoreHelper.loadFinish(offset + pagesize < myFavimmigrationBean.getTotal());
    }

    @Override
    public void showMyFavimmigrationError(InvokedError invokedError) {
        // Undo the advance so the failed page is asked for again; never below 0.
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
    public void setPresenter(MyFavimmigrationContract.Present presenter) {
        this.present = presenter;
    }
}
