/*
 * Searches threads by keyword, with paged results, through CircleInfoPresent. It handles only the
 * thread-list callbacks of CirclrInfoContract.View and leaves the others empty. Extra status 2
 * hides the search controls, shows the title and searches HOUSE_KEYWORD at once; otherwise a
 * non-empty searchContent extra is put in the box and searched. Each search stores its keyword and
 * restarts at offset 0, load-more asks for the next page of the same keyword, and the offset in
 * each response decides whether rows are replaced or appended.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.GroupListBean;
import com.telteria.bm.httplib.beans.ThreadListBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.ThreadListAdapter;
import com.telteria.bm.telteria.busiss.contract.CirclrInfoContract;
import com.telteria.bm.telteria.busiss.present.CircleInfoPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

/**
 * 搜索帖子。extras: status 1 按关键字搜索（searchContent 可带关键字）；status 2 海外房产：与房产有关的帖子
 */
public class SeachContentActivity extends BaseActivity implements CirclrInfoContract.View {

    private static final String HOUSE_KEYWORD = "房产";

    private CirclrInfoContract.Present present;
    private EditText etSearch;
    /**
     * Keyword of the last accepted search. Load-more keeps using it even if the box has changed
     * since.
     */
    private String keyword;
    private ThreadListAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Offset of the last requested page; search resets it and load-more advances it by pagesize.
     */
    private int offset = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_content);
        setPresenter(new CircleInfoPresent(this));
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(etSearch.getText().toString().trim());
                return true;
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ThreadListAdapter(this);
        recyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(recyclerView);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                offset += pagesize;
                // Sends the stored keyword, not the box's current text.
                present.requestThreadListData(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize, keyword, "");
            }
        });

        // A missing status defaults to 1, the keyword-search mode.
        if (getIntent().getIntExtra("status", 1) == 2) {
            etSearch.setVisibility(View.GONE);
            findViewById(R.id.tv_search).setVisibility(View.GONE);
            findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            search(HOUSE_KEYWORD);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("searchContent"))) {
            etSearch.setText(getIntent().getStringExtra("searchContent"));
            // The text is trimmed after being placed in the box, so an extra made only of spaces
            // reaches search as empty and just shows the toast.
            search(etSearch.getText().toString().trim());
        }
    }

    private void search(String text) {
        // Empty text leaves keyword, offset and the current results unchanged.
        if (text.isEmpty()) {
            ToastUtils.showToast("搜索内容不能为空");
            return;
        }
        keyword = text;
        offset = 0;
        // 帖子列表接口：圈子 id 之外的文字按关键字搜索
        present.requestThreadListData(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize, keyword, "");
    }

    @Override
    public void setPresenter(CirclrInfoContract.Present presenter) {
        present = presenter;
    }

    @Override
    public void showThreadListSuccess(ThreadListBean listBean) {
        // A response at offset 0 belongs to a new search and replaces the rows; any other offset
        // appends.
        if (listBean.getOffset() == 0) {
            adapter.getDataList().clear();
        }
        adapter.getDataList().addAll(listBean.getList());
        adapter.notifyDataSetChanged();
        // The empty-state view follows the server total, not the number of rows shown.
        findViewById(R.id.tv_empty).setVisibility(listBean.getTotal() == 0 ? View.VISIBLE : View.GONE);
        // Example: offset 0, pagesize 10, total 10 gives 10 < 10, which is false, so no further
        // page is requested.
        loadMoreHelper.loadFinish(listBean.getOffset() + listBean.getPagesize() < listBean.getTotal());
    }

    @Override
    public void showThreadListError(InvokedError invokedError) {
    }

    @Override
    public void showGroupListSuccess(GroupListBean listBean) {
    }

    @Override
    public void showGroupListError(InvokedError invokedError) {
    }

    @Override
    public void showPostThreadSuccess(Object object) {
    }

    @Override
    public void showPostThreadError(InvokedError invokedError) {
    }

    @Override
    public void showDelThreadSuccess(Object object) {
    }

    @Override
    public void showDelThreadError(InvokedError invokedError) {
    }

    @Override
    public void showPostFavSuccess(Object object) {
    }

    @Override
    public void showPostFavError(InvokedError invokedError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadMoreHelper.destroy();
        present.destroy();
    }
}
