/*
 * Shows a paged list of experts; tapping a row opens ExpertDetailActivity with that expert's uid.
 * The presenter's start() issues the first request, each load-more advances offset by pagesize and
 * asks for the next page, and the presenter answers through showGetDataSuccess or
 * showGetDataError. Rows are only appended, never cleared.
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
import com.telteria.bm.httplib.beans.ExpertInfoBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.RowAdapter;
import com.telteria.bm.telteria.busiss.contract.ExpertContract;
import com.telteria.bm.telteria.busiss.present.ExpertPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

/**
 * 移民专家，分页加载；点击打开专家的主页
 */
public class ExpertActivity extends BaseActivity implements ExpertContract.View {
    private ExpertContract.Present present;
    private RowAdapter<ExpertInfoBean.Expert> adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Offset of the most recently requested page; it moves ahead before the request goes out, so
     * it can run one page ahead of what has actually arrived.
     */
    private int offset = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("移民专家");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter<ExpertInfoBean.Expert>() {
            @Override
            protected void bind(View row, ExpertInfoBean.Expert item) {
                fill(row, item.getName() + " " + item.getName_en(), item.getTitle(),
                        item.getCountry() + " · 从业" + item.getWorkyears() + "年", item.getImg());
            }

            @Override
            protected void onItemClick(ExpertInfoBean.Expert item) {
                Intent intent = new Intent(ExpertActivity.this, ExpertDetailActivity.class);
                intent.putExtra("uid", item.getUid());
                startActivity(intent);
            }
        };
        rvList.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(rvList);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // Advance first, then request with the user's stored token; a failed request
                // undoes this step in showGetDataError.
                offset = offset + pagesize;
                present.requestData(offset, pagesize, SharedPreferencesUtils.getInstance().getString("token"));
            }
        });
        setPresenter(new ExpertPresent(this));
        present.start();
    }

    @Override
    public void showGetDataSuccess(ExpertInfoBean infoBean) {
        adapter.addAll(infoBean.getList());
        adapter.notifyDataSetChanged();
        // More pages remain while the next offset is below total: offset 10, pagesize 10, total 25
        // gives 20 < 25, so loading stays on; with total 20, 20 < 20 is false and load-more ends.
        loadMoreHelper.loadFinish(offset + pagesize < infoBean.getTotal());
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
        // Step back one page so the same offset is asked for again next time; the floor at 0 keeps
        // a failure at offset 0 from going negative.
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
    public void setPresenter(ExpertContract.Present presenter) {
        this.present = presenter;
    }
}
