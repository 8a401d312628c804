/*
 * Shows a user's comments in a RecyclerView, loaded page by page through the comment presenter.
 * onCreateView resolves the user id and calls initData, which builds the adapter, LoadMoreHelper
 * and presenter and requests the first page along with the stored token. Each load-more event
 * advances offset before the next request is sent. The success and error callbacks use that offset
 * to replace, append or roll back, and loading is finished or failed on the helper.
 * getScrollableView exposes the list to an enclosing scroll container.
 */
package com.telteria.bm.telteria.busiss.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.ExpertDetailActivity;
import com.telteria.bm.telteria.adapter.MyCommentAdapter;
import com.telteria.bm.telteria.busiss.contract.MyCommentContract;
import com.telteria.bm.telteria.busiss.present.MyCommentPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.CommentBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.scrolllayoutlib.ScrollableHelper;
import com.telteria.bm.utillib.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements MyCommentContract.MyCommentView, ScrollableHelper.ScrollableContainer {
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    private MyCommentAdapter myCommentAdapter;
    private List<CommentBean.Comment> list = new ArrayList<>();
    private MyCommentContract.Present present;
    private LoadMoreHelper loadMoreHelpe;
    /**
     * An offset of 0 tells showMyCommentSuccess to clear the adapter before adding items; any
     * other offset means append.
     */
    private int offset = 0;//偏移量，初始偏移量为0
    private int pagesize = 10;//数据的每页的大小
    private String uid;
    Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Inside ExpertDetailActivity the uid is taken from that activity's intent extra, so the
        // comments shown belong to the viewed person; elsewhere the logged-in "uid" preference is
        // used.
        if (getActivity() instanceof ExpertDetailActivity) {
            uid = getActivity().getIntent().getStringExtra("uid");
        } else {
            uid = SharedPreferencesUtils.getInstance().getString("uid");
        }
        initData();
        return view;
    }

    private void initData() {
        // Reset so a recreated view reloads from the first page and replaces stale rows.
        offset = 0;
        // The presenter must exist before the listener fires or the first request below runs.
        setPresenter(new MyCommentPresent(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvComment.setLayoutManager(linearLayoutManager);
        myCommentAdapter = new MyCommentAdapter(getContext());
        rvComment.setAdapter(myCommentAdapter);
        loadMoreHelpe = new LoadMoreHelper(rvComment);
        loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // The offset moves forward before the call, so the response is appended; the token
                // is re-read from preferences on each request.
                offset = offset + pagesize;
                present.requestMyComment(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize, uid);
            }
        });
        present.requestMyComment(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize, uid);
    }

    @Override
    public void showMyCommentSuccess(CommentBean commentBean) {
        Log.e("sjl", "成功" + commentBean.getList().toString());
        if (offset == 0) {
            myCommentAdapter.getDataList().clear();
            myCommentAdapter.addAll(commentBean.getList());
        } else {
            myCommentAdapter.getDataList().addAll(commentBean.getList());
        }
        myCommentAdapter.notifyDataSetChanged();
        // Loading stays enabled only while offset + pagesize is below the total; with offset 0 and
        // a total of 7, 10 < 7 is false and load-more stops after the first page.
        loadMoreHelpe.loadFinish(offset + pagesize < commentBean.getTotal());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMoreHelpe.resume();
    }

    @Override
    public void showMyCommentError(InvokedError invokedError) {
        // Steps back one page so the failed page is requested again on retry, clamped at 0 for a
        // failed first page.
        offset = Math.max(0, offset - pagesize);
        loadMoreHelpe.loadFailed();
        ToastUtils.showToast(invokedError.getMessage());
    }

    @Override
    public void setPresenter(MyCommentContract.Present presenter) {
       this.present=presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter and helper are shut down before unbinding, which sets rvComment to null.
        present.destroy();
        loadMoreHelpe.destroy();
        unbinder.unbind();
    }

    @Override
    public View getScrollableView() {
        return rvComment;
    }
}
