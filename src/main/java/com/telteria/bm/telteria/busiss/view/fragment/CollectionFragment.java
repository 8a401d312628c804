/*
 * Shows a user's favourited threads in a RecyclerView, loaded page by page through the collection
 * presenter. onCreateView picks the user id and calls initData, which sets up the adapter, a
 * LoadMoreHelper and the presenter, then asks for the first page. Each load-more event moves
 * offset forward before the request is sent. The presenter answers through showMyCollectionSuccess
 * or showMyCollectionError, and both read offset to choose between replacing and appending, or to
 * undo the step. getScrollableView hands the same RecyclerView to an enclosing scroll container.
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
import com.telteria.bm.telteria.adapter.MyFavthreadAdapter;
import com.telteria.bm.telteria.busiss.contract.MyCollectionContract;
import com.telteria.bm.telteria.busiss.present.MyCollectionPresenter;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.MyFavthreadBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.scrolllayoutlib.ScrollableHelper;
import com.telteria.bm.utillib.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment implements MyCollectionContract.MyCollectionView, ScrollableHelper.ScrollableContainer {
    @BindView(R.id.rv_collection)
    RecyclerView rvCollection;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * rvCollection is null.
     */
    Unbinder unbinder;
    private MyFavthreadAdapter myFavthreadAdapter;
    private List<MyFavthreadBean.Favthread> list = new ArrayList<>();
    private MyCollectionContract.Present present;
    private LoadMoreHelper loadMoreHelpe;
    private String uid;
    /**
     * An offset of 0 makes the success handler clear the list instead of appending to it.
     */
    private int offset = 0;//偏移量，初始偏移量为0
    private int pagesize = 10;//数据的每页的大小


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        unbinder = ButterKnife.bind(this, view);
        // When hosted by ExpertDetailActivity, the uid comes from that activity's launching
        // intent, so another user's favourites are shown; otherwise the stored "uid" preference is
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
        // Reset here because a recreated view must start again from the first page and replace,
        // not append.
        offset = 0;
        // The presenter is assigned before the listener and the first request, both of which call
        // present.
        setPresenter(new MyCollectionPresenter(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvCollection.setLayoutManager(linearLayoutManager);
        myFavthreadAdapter = new MyFavthreadAdapter(getContext());
        rvCollection.setAdapter(myFavthreadAdapter);
        loadMoreHelpe = new LoadMoreHelper(rvCollection);
        loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // The offset is advanced before the request so the response handler sees the new
                // page's offset; after the first page this asks for items 10 to 19.
                offset = offset + pagesize;
                present.requestMyCollection(offset, pagesize, uid);
            }
        });
        present.requestMyCollection(0, 10, uid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        present.destroy();
        loadMoreHelpe.destroy();
    }

    @Override
    public void showMyCollectionSuccess(MyFavthreadBean myFavthreadBean) {
        Log.e("sjl", "收藏的帖子" + myFavthreadBean.toString());
        if (offset == 0) {
            myFavthreadAdapter.getDataList().clear();
            myFavthreadAdapter.addAll(myFavthreadBean.getList());
        } else {
            myFavthreadAdapter.getDataList().addAll(myFavthreadBean.getList());
        }
        myFavthreadAdapter.notifyDataSetChanged();
        // More pages remain while the next page's start is below the total; with offset 10 and a
        // total of 25, 20 < 25 keeps loading enabled, and with a total of 20 it stops.
        loadMoreHelpe.loadFinish(offset + pagesize < myFavthreadBean.getTotal());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMoreHelpe.resume();
    }

    @Override
    public void showMyCollectionError(InvokedError invokedError) {
        // Undoes the step taken in onLoadMore so a retry requests the same page; from 20 it drops
        // to 10, and it never goes below 0.
        offset = Math.max(0, offset - pagesize);
        loadMoreHelpe.loadFailed();
        ToastUtils.showToast(invokedError.getMessage());
    }

    @Override
    public void setPresenter(MyCollectionContract.Present presenter) {
        this.present = presenter;
    }

    @Override
    public View getScrollableView() {
        return rvCollection;
    }
}
