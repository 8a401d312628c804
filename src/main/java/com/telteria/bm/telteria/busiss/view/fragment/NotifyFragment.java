/*
 * Shows the user's notifications in a paged list that is reloaded from the start every time the
 * fragment resumes. onCreateView builds the list, adapter and load-more helper and sets the
 * presenter; onResume resets offset to 0 and requests the first page, and showMyNotifySuccess
 * clears the old rows only when the response belongs to offset 0. Load-more advances offset before
 * each request and a failure steps it back. The chat-related view callbacks do nothing here.
 * Presenter and helper are released in onDestroyView.
 */
package com.telteria.bm.telteria.busiss.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ChatBean;
import com.telteria.bm.httplib.beans.MyPushBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.contract.MyNotifyContract;
import com.telteria.bm.telteria.busiss.present.MyNotifyPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

/**
 * 通知列表
 */
public class NotifyFragment extends BaseFragment implements MyNotifyContract.MyNotifyView {

    private RecyclerView rvNotify;
    private MyNotifyContract.Present present;
    private NotifyAdapter notifyAdapter;
    private LoadMoreHelper loadMoreHelpe;
    private int offset = 0;//偏移量，初始偏移量为0
    private int pagesize = 10;//数据的每页的大小

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify, container, false);
        rvNotify = (RecyclerView) view.findViewById(R.id.rv_notify);
        // The presenter exists before onResume, which is the first place it is called.
        setPresenter(new MyNotifyPresent(this));
        rvNotify.setLayoutManager(new LinearLayoutManager(getContext()));
        notifyAdapter = new NotifyAdapter();
        rvNotify.setAdapter(notifyAdapter);
        loadMoreHelpe = new LoadMoreHelper(rvNotify);
        loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View v) {
                // Offset moves first; showMyNotifyError steps it back if this page fails.
                offset = offset + pagesize;
                present.requestMyNotify(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMoreHelpe.resume();
        // Every resume restarts at the first page, so notifications that arrived while away show
        // up.
        offset = 0;
        present.requestMyNotify(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize);
    }

    @Override
    public void showMyNotifySuccess(MyPushBean pushBean) {
        if (offset == 0) {
            // A first page replaces the list instead of adding to it; without this, each resume
            // would append the same rows again.
            notifyAdapter.getDataList().clear();
        }
        notifyAdapter.addAll(pushBean.getList());
        notifyAdapter.notifyDataSetChanged();
        // Example: offset 0, pagesize 10, total 10 gives 10 < 10, false, so no load-more is
        // offered.
        loadMoreHelpe.loadFinish(offset + pagesize < pushBean.getTotal());
    }

    @Override
    public void showMyNotifyError(InvokedError invokedError) {
        offset = Math.max(0, offset - pagesize);
        loadMoreHelpe.loadFailed();
        ToastUtils.showToast(invokedError.getMessage());
    }

    /**
     * Required by the view contract; this screen does not react to chat creation or chat results.
     */
    @Override
    public void showCreateCharSuccess(YunXinIMBean yunXinIMBean) {

    }

    @Override
    public void showCreateCharError(InvokedError invokedError) {

    }

    @Override
    public void showChatSuccess(ChatBean chatBean) {

    }

    @Override
    public void showChatError(InvokedError invokedError) {

    }

    @Override
    public void setPresenter(MyNotifyContract.Present present) {
        this.present = present;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view, matching their creation in onCreateView, so a recreated view
        // gets new ones.
        present.destroy();
        loadMoreHelpe.destroy();
    }

    /**
     * Binds MyPushBean.MyPush rows to item_notify; being static, it holds no reference to the
     * fragment.
     */
    static class NotifyAdapter extends LoadMoreAdapter<MyPushBean.MyPush> {

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
            MyPushBean.MyPush push = getDataList().get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(push.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(push.getContent());
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(push.getCtime());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is enough; binding looks
            // views up by id each time.
            return new RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify, parent, false)) {
            };
        }
    }
}
