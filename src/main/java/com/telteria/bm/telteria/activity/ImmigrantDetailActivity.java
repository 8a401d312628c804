/*
 * Circle page for the forumId extra: the circle's header, its paged thread list, following the
 * circle and deleting threads. Each thread-list reply also carries the circle header, so one
 * request fills both. The list reloads from offset 0 on every onResume and after a follow or
 * delete succeeds, while load-more scrolling advances offset by pagesize. Replies at offset 0
 * replace the rows, later ones append, and the load-more helper is told whether more remain.
 */
package com.telteria.bm.telteria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.GroupListBean;
import com.telteria.bm.httplib.beans.ThreadListBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.scrolllayoutlib.ScrollableLayout;
import com.telteria.bm.telteria.DreamApplication;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.ThreadListAdapter;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.CirclrInfoContract;
import com.telteria.bm.telteria.busiss.present.CircleInfoPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 圈子页：圈子的帖子，关注圈子，删除自己的帖子
 */
public class ImmigrantDetailActivity extends BaseActivity implements CirclrInfoContract.View {

    private CirclrInfoContract.Present present;
    private String forumId;
    /**
     * Follow state from the last reply that carried a circle header; decides whether a follow tap
     * sends 1 to follow or 0 to unfollow.
     */
    private boolean faved;
    private ThreadListAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Offset of the last page requested; loadThreads resets it to 0 and load-more adds pagesize.
     */
    private int offset = 0;
    private int pagesize = 10;

    /**
     * Entry point for this screen; it puts the forumId extra that onCreate reads.
     */
    public static void luanch(String forumId, Activity activity) {
        Intent intent = new Intent(activity, ImmigrantDetailActivity.class);
        intent.putExtra("forumId", forumId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immigrant_detail);
        setPresenter(new CircleInfoPresent(this));
        forumId = getIntent().getStringExtra("forumId");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DreamApplication.getInstance().isLogin()) {
                    // 参数按接口的顺序：token, type, id, action
                    present.requestPostFavData(token(), "group", forumId, faved ? "0" : "1");
                } else {
                    startActivity(new Intent(ImmigrantDetailActivity.this, LoginActivity.class));
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview_thread);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ScrollableLayout) findViewById(R.id.scrollablelayout)).getHelper().setCurrentScrollableContainer(recyclerView);
        adapter = new ThreadListAdapter(this);
        // Delete taps pass only the thread id; on success the list is reloaded from the first
        // page.
        adapter.delItem(new ThreadListAdapter.DelThreadClick() {
            @Override
            public void delItem(String threadId) {
                present.requestDelThreadData(token(), threadId);
            }
        });
        recyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(recyclerView);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // Advanced before the request, so with pagesize 10 the first load-more asks for
                // offset 10; the last argument is always an empty string.
                offset += pagesize;
                present.requestThreadListData(token(), offset, pagesize, forumId, "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display too, so this is also the initial load, and it refreshes the list
        // each time the screen returns.
        loadThreads();
    }

    private static String token() {
        return SharedPreferencesUtils.getInstance().getString("token");
    }

    private void loadThreads() {
        offset = 0;
        present.requestThreadListData(token(), offset, pagesize, forumId, "");
    }

    @Override
    public void setPresenter(CirclrInfoContract.Present presenter) {
        present = presenter;
    }

    @Override
    public void showThreadListSuccess(ThreadListBean listBean) {
        ThreadListBean.Forum forum = listBean.getForum();
        // Header fields update only when the reply includes a circle; otherwise the old header and
        // faved stay.
        if (forum != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(forum.getName());
            ((TextView) findViewById(R.id.tv_summary)).setText(forum.getSummary());
            ((TextView) findViewById(R.id.tv_count)).setText("帖 " + forum.getPosts() + "  粉 " + forum.getFans());
            StringBuilder manage = new StringBuilder();
            for (ThreadListBean.Forum.Manage manager : forum.getManage()) {
                // Joins manager names: two managers A and B give 圈主：A、B, and no managers leaves
                // the text empty.
                manage.append(manage.length() == 0 ? "圈主：" : "、").append(manager.getUsername());
            }
            ((TextView) findViewById(R.id.tv_manage)).setText(manage);
            GlideUtils.loadAvatar(this, forum.getImg(), (ImageView) findViewById(R.id.img_group));
            faved = "1".equals(forum.getIsfav());
            ((TextView) findViewById(R.id.tv_follow)).setText(faved ? "已关注" : "关注");
        }
        // Uses the reply's own offset, not the field, so a first-page reply clears the old rows
        // and a later page appends.
        if (listBean.getOffset() == 0) {
            adapter.getDataList().clear();
        }
        adapter.getDataList().addAll(listBean.getList());
        adapter.notifyDataSetChanged();
        // e.g. offset 0, pagesize 10, total 15: 10 < 15, so more can load; at offset 10, 20 < 15
        // is false and loading stops.
        loadMoreHelper.loadFinish(listBean.getOffset() + listBean.getPagesize() < listBean.getTotal());
    }

    @Override
    public void showThreadListError(InvokedError invokedError) {
    }

    @Override
    public void showPostFavSuccess(Object object) {
        // Reloads from the first page to get the new follow state from the server instead of
        // flipping faved locally.
        loadThreads();
    }

    @Override
    public void showPostFavError(InvokedError invokedError) {
    }

    @Override
    public void showDelThreadSuccess(Object object) {
        // Reloads from the first page so the deleted thread disappears and the counts refresh.
        loadThreads();
    }

    @Override
    public void showDelThreadError(InvokedError invokedError) {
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
    protected void onDestroy() {
        super.onDestroy();
        // The helper and the presenter are released; both are always set in onCreate.
        loadMoreHelper.destroy();
        present.destroy();
    }
}
