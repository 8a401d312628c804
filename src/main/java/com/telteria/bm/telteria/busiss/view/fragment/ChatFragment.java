/*
 * Shows the user's chat conversations in a paged, pull-to-refresh list and logs the user into the
 * NetEase IM service when a chat is created. onCreateView binds the views, and initData installs
 * the presenter, the adapter and the refresh, load-more and click handlers; the later lifecycle
 * calls rely on this having run first. Each request goes to the presenter with the stored token
 * and an item offset kept in page. page grows by size on each load-more and returns to 0 on
 * refresh and resume. The presenter answers through the show* callbacks: chat pages fill the
 * adapter, and a created chat supplies the IM login token. When the user is logged out, initData
 * and the notice row open the login screen instead.
 */
package com.telteria.bm.telteria.busiss.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.telteria.DreamApplication;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.LoginActivity;
import com.telteria.bm.telteria.activity.webactivity.ImmigrationStrategyActivity;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.MyNotifyContract;
import com.telteria.bm.telteria.busiss.present.MyNotifyPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ChatBean;
import com.telteria.bm.httplib.beans.MyPushBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.utillib.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class ChatFragment extends BaseFragment implements MyNotifyContract.MyNotifyView {


    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.rl_projectsnotify)
    RelativeLayout rlProjectsnotify;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.expert_swiperefreshlayout)
    SwipeRefreshLayout expertSwiperefreshlayout;
    Unbinder unbinder;
    private MyNotifyContract.Present present;
    private MyAdapter myAdapter;
    /**
     * An item offset rather than a page number: it runs 0, 10, 20 and so on with size 10.
     */
    private int page = 0;
    private int size = 10;
    private LoadMoreHelper loadMoreHelpe;
    /**
     * Keeps one entry animation to a single fetch. It is cleared on any non-entry animation and in
     * onPause, so the next entry fetches again.
     */
    private boolean isGetData = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        if (enter && !isGetData) {
            isGetData = true;
            present.requestChat(SharedPreferencesUtils.getInstance().getString("token"), page, size);
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        setPresenter(new MyNotifyPresent(this));
        // The initial create-chat request uses the fixed id "89", and its reply drives the IM
        // login. A logged-out user is sent to LoginActivity and no request is made.
        if (DreamApplication.getInstance().isLogin()) {
            present.requestCreateChat(SharedPreferencesUtils.getInstance().getString("token"), "89");
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvChat.setLayoutManager(manager);
        myAdapter = new MyAdapter();
        rvChat.setAdapter(myAdapter);
        expertSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at offset 0; a response carrying offset 0 replaces the
                // list instead of appending to it.
                page = 0;
                present.requestChat(SharedPreferencesUtils.getInstance().getString("token"), page, size);
            }
        });
        loadMoreHelpe = new LoadMoreHelper(rvChat);
        loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View v) {
                // Advances by a full page of items, so successive loads from 0 ask for offsets 10,
                // 20 and 30.
                page = page + size;
                present.requestChat(SharedPreferencesUtils.getInstance().getString("token"), page, size);
            }
        });
        myAdapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int id) {
                // Tapping a row requests a chat with that row's uid; the reply arrives in
                // showCreateCharSuccess.
                present.requestCreateChat(SharedPreferencesUtils.getInstance().getString("token"), id + "");
            }
        });
        rlProjectsnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notice screen with the extra status 12 only when logged in; otherwise
                // the login screen opens.
                if (DreamApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                    intent.putExtra("status", 12);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already run by resume, so present and loadMoreHelpe exist here. Every
        // return to the screen reloads from offset 0, which replaces the list instead of extending
        // it.
        loadMoreHelpe.resume();
        page = 0;
        present.requestChat(SharedPreferencesUtils.getInstance().getString("token"), page, size);
    }

    @Override
    public void onStart() {
        super.onStart();
        present.start();
    }

    @Override
    public void onDestroy() {
        // The presenter and the load-more helper are released here, after the view bindings were
        // cleared in onDestroyView.
        super.onDestroy();
        present.destroy();
        loadMoreHelpe.destroy();
    }

    @Override
    public void setPresenter(MyNotifyContract.Present present) {
        this.present = present;
    }

    @Override
    public void showChatSuccess(ChatBean chatBean) {
        Log.e("dev", "聊天列表");
        // The response's offset decides, not page: offset 0 replaces the list and any other offset
        // appends chatBean's items.
        if (chatBean.getOffset() == 0) {
            myAdapter.getDataList().clear();
            myAdapter.getDataList().addAll(chatBean.getList());
        } else {
            myAdapter.getDataList().addAll(chatBean.getList());
        }
        myAdapter.notifyDataSetChanged();
        expertSwiperefreshlayout.setRefreshing(false);
        // Passes whether the offset is below the total: offset 10 with total 25 passes true, and
        // offset 30 with total 25 passes false.
        loadMoreHelpe.loadFinish(chatBean.getOffset() < chatBean.getTotal());
    }

    @Override
    public void showChatError(InvokedError e) {
        // Steps page back one page so the failed offset is requested again: 20 becomes 10, and 0
        // stays 0 because of the floor.
        page = Math.max(0, page - size);
        expertSwiperefreshlayout.setRefreshing(false);
        loadMoreHelpe.loadFailed();
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void showMyNotifySuccess(MyPushBean projectNoticeBean) {

    }

    @Override
    public void showMyNotifyError(InvokedError e) {

    }

    @Override
    public void showCreateCharSuccess(YunXinIMBean yunXinIMBean) {
        // Logs in with the stored uid as the account and the create-chat reply's user value as the
        // token.
        LoginInfo info = new LoginInfo(SharedPreferencesUtils.getInstance().getString("uid"), yunXinIMBean.getUser());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                        Log.e("dev", "登录聊天成功");
                        // After a successful login, the account from the returned LoginInfo
                        // becomes the UI kit's current account.
                        NimUIKit.setAccount(param.getAccount());
                    }


                    @Override
                    public void onFailed(int code) {
                        Log.e("dev", "登录聊天失败" + code);
                        Toast.makeText(getContext(), "登录失败" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception is only logged; unlike onFailed, it shows no toast.
                        Log.e("dev", "登录聊天异常" + exception);
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @Override
    public void showCreateCharError(InvokedError e) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the Unbinder throws if unbind is called
        // twice.
        unbinder.unbind();
    }

    /**
     * Adapter that fills each chat item's avatar, time, content and name, and reports a tap on a
     * row by that item's uid.
     */
    static
    class MyAdapter extends LoadMoreAdapter<ChatBean.Chat> {

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolderSuper(holder, position);
            // Only this fragment's ViewHolder rows are filled here; any other holder is left as
            // the superclass call bound it.
            if (holder instanceof ViewHolder) {
                String img = getDataList().get(position).getImg();
                GlideUtils.loadAvatar(img, ((ViewHolder) holder).imgHead);
                ((ViewHolder) holder).tvTime.setText(getDataList().get(position).getShowtime());
                ((ViewHolder) holder).tvContent.setText(getDataList().get(position).getContent());
                ((ViewHolder) holder).tvName.setText(getDataList().get(position).getUsername());
                ((ViewHolder) holder).rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // The item is looked up again at click time with the position captured
                            // when the row was bound.
                            onItemClickListener.setOnItemClickListener(getDataList().get(position).getUid());
                        }
                    }
                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, final int viewType) {
            return new ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
        }


        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {

            void setOnItemClickListener(int id);

        }

    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * ChatFragment$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
