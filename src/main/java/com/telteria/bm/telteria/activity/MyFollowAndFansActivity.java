/*
 * Lists a user's followed accounts or fans, page by page, in one shared list layout. The uid and
 * status extras pick whose list and which kind: status 1, the default, is titled 关注, anything else
 * is titled 粉丝, and the value is sent as the type. Load-more advances offset before calling
 * request(), and the success and error callbacks append rows or step the offset back.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.FollowAndFansBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.MyFollwAndFansAdapter;
import com.telteria.bm.telteria.busiss.contract.MyFollowAndFansContract;
import com.telteria.bm.telteria.busiss.present.MyFollowAndFansPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

/**
 * 用户 uid 关注的人（status 1）或粉丝（status 2），分页加载；点击打开他的主页
 */
public class MyFollowAndFansActivity extends BaseActivity implements MyFollowAndFansContract.MyFollowAndFansView {
    private MyFollowAndFansContract.Present present;
    private MyFollwAndFansAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private String uid;
    private int status;
    private int offset = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // uid is sent as given; without the extra it is null.
        uid = getIntent().getStringExtra("uid");
        status = getIntent().getIntExtra("status", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(status == 1 ? "关注" : "粉丝");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Row layout and clicks belong to MyFollwAndFansAdapter.
        adapter = new MyFollwAndFansAdapter(this);
        rvList.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(rvList);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                offset = offset + pagesize;
                request();
            }
        });
        setPresenter(new MyFollowAndFansPresent(this));
        request();
    }

    /**
     * status is sent as its decimal string, so 2 becomes "2".
     */
    private void request() {
        // 参数按接口的顺序：token, offset, pagesize, uid, type
        present.requestFollowAndFans(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize, uid,
                String.valueOf(status));
    }

    @Override
    public void showFollowAndFansSuccess(FollowAndFansBean followAndFansBean) {
        adapter.addAll(followAndFansBean.getList());
        adapter.notifyDataSetChanged();
        // Example: offset 20, pagesize 10, total 30 gives 30 < 30, false, so load-more ends after
        // the third page.
        loadMoreHelper.loadFinish(offset + pagesize < followAndFansBean.getTotal());
    }

    @Override
    public void showFollowAndFansError(InvokedError invokedError) {
        // A failed page rolls offset back one page so the next load-more retries it; it stops at
        // 0.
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
    public void setPresenter(MyFollowAndFansContract.Present presenter) {
        this.present = presenter;
    }
}
