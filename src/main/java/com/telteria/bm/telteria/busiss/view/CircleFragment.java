/*
 * Shows a header of up to six group slots above a paged, pull-to-refresh list of threads, both fed
 * by a CircleInfoPresent created in onCreateView. A refresh or onResume requests the group list
 * and the first thread page, and scrolling to the end requests the next page; the offset field
 * records which page was last asked for. The presenter answers through the View callbacks.
 * showGroupListSuccess fills the slots and stores topList and maxSize, which onViewClicked reads
 * to decide where a tapped slot leads. showThreadListSuccess replaces or appends rows depending on
 * the offset the response reports.
 */
package com.telteria.bm.telteria.busiss.view;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.telteria.DreamApplication;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.ImmigrantDetailActivity;
import com.telteria.bm.telteria.activity.LoginActivity;
import com.telteria.bm.telteria.activity.PostDetailsActivity;
import com.telteria.bm.telteria.activity.SendPostActivity;
import com.telteria.bm.telteria.activity.webactivity.ImmigrationStrategyActivity;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.CirclrInfoContract;
import com.telteria.bm.telteria.busiss.present.CircleInfoPresent;
import com.telteria.bm.telteria.busiss.view.customview.VerticalSwipeRefreshLayout;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.GlideApp;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.GroupListBean;
import com.telteria.bm.httplib.beans.ThreadListBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.scrolllayoutlib.ScrollableLayout;
import com.telteria.bm.utillib.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment implements CirclrInfoContract.View {


    /**
     * Views are injected by ButterKnife in onCreateView and released in onDestroyView, so none of
     * these fields may be touched outside that window.
     */
    @BindView(R.id.tv_sendpost)
    TextView tvSendpost;
    /**
     * Opens the screen started with status 10 for a logged-in user, or the login screen otherwise;
     * see onViewClicked.
     */
    @BindView(R.id.fragment_circle_ll_mycircle)
    TextView fragmentCircleLlMycircle;
    @BindView(R.id.fragment_circle_iv1)
    ImageView fragmentCircleIv1;
    /**
     * The six fragmentCircleLl containers are the header slots; showOrhide decides which are
     * visible and onViewClicked maps each to a group or to the extra entry.
     */
    @BindView(R.id.fragment_circle_ll1)
    LinearLayout fragmentCircleLl1;
    @BindView(R.id.fragment_circle_iv2)
    ImageView fragmentCircleIv2;
    @BindView(R.id.fragment_circle_ll2)
    LinearLayout fragmentCircleLl2;
    @BindView(R.id.fragment_circle_iv3)
    ImageView fragmentCircleIv3;
    @BindView(R.id.fragment_circle_ll3)
    LinearLayout fragmentCircleLl3;
    @BindView(R.id.fragment_circle_iv4)
    ImageView fragmentCircleIv4;
    @BindView(R.id.fragment_circle_ll4)
    LinearLayout fragmentCircleLl4;
    @BindView(R.id.fragment_circle_iv5)
    ImageView fragmentCircleIv5;
    @BindView(R.id.fragment_circle_ll5)
    LinearLayout fragmentCircleLl5;
    @BindView(R.id.fragment_circle_iv6)
    ImageView fragmentCircleIv6;
    @BindView(R.id.fragment_circle_ll6)
    LinearLayout fragmentCircleLl6;
    @BindView(R.id.fragment_circle_tv_country1)
    TextView fragmentCircleTvCountry1;
    @BindView(R.id.fragment_circle_tv_country2)
    TextView fragmentCircleTvCountry2;
    @BindView(R.id.fragment_circle_tv_country3)
    TextView fragmentCircleTvCountry3;
    @BindView(R.id.fragment_circle_tv_country4)
    TextView fragmentCircleTvCountry4;
    @BindView(R.id.fragment_circle_tv_country5)
    TextView fragmentCircleTvCountry5;
    @BindView(R.id.fragment_circle_tv_country6)
    TextView fragmentCircleTvCountry6;
    @BindView(R.id.fragment_circle_tv_read1)
    TextView fragmentCircleTvRead1;
    @BindView(R.id.fragment_circle_tv_read2)
    TextView fragmentCircleTvRead2;
    @BindView(R.id.fragment_circle_tv_read3)
    TextView fragmentCircleTvRead3;
    @BindView(R.id.fragment_circle_tv_read4)
    TextView fragmentCircleTvRead4;
    @BindView(R.id.fragment_circle_tv_read5)
    TextView fragmentCircleTvRead5;
    @BindView(R.id.fragment_circle_tv_read6)
    TextView fragmentCircleTvRead6;
    @BindView(R.id.fragment_circle_tv_love1)
    TextView fragmentCircleTvLove1;
    @BindView(R.id.fragment_circle_tv_love2)
    TextView fragmentCircleTvLove2;
    @BindView(R.id.fragment_circle_tv_love3)
    TextView fragmentCircleTvLove3;
    @BindView(R.id.fragment_circle_tv_love4)
    TextView fragmentCircleTvLove4;
    @BindView(R.id.fragment_circle_tv_love5)
    TextView fragmentCircleTvLove5;
    @BindView(R.id.fragment_circle_tv_love6)
    TextView fragmentCircleTvLove6;
    @BindView(R.id.fragment_circle_recyclerview)
    RecyclerView fragmentCircleRecyclerview;
    @BindView(R.id.fragment_circle_swiperefreshlayout)
    VerticalSwipeRefreshLayout fragmentCircleSwiperefreshlayout;
    @BindView(R.id.fragment_circle_scrollablelayout)
    ScrollableLayout fragmentCircleScrollablelayout;
    @BindView(R.id.img_postthread)
    ImageView imgPostthread;
    /**
     * These ll containers are separate from the fragmentCircleLl slots; showGroupListSuccess hides
     * the one just after the last filled group.
     */
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.ll_6)
    LinearLayout ll6;
    /**
     * Holds the thread rows; its data list is what showThreadListSuccess clears or extends.
     */
    private CircleFragmentAdapter circleFragmentAdapter;
    private List<ThreadListBean.ThreadList> list = new ArrayList<>();
    /**
     * Offset of the thread page most recently requested: a refresh and onResume set it to 0, each
     * load-more adds pagesize, and a failed request takes pagesize back off.
     */
    private int offset = 0;
    /**
     * Page size for thread requests only; the group list request passes its own literal 10.
     */
    private int pagesize = 10;

    /**
     * Called once from onCreateView, which must happen before any refresh, resume or click reaches
     * present.
     */
    @Override
    public void setPresenter(CirclrInfoContract.Present presenter) {
        present = presenter;
    }

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Receives view callbacks through this fragment, which is passed to the CircleInfoPresent
     * constructor.
     */
    private CirclrInfoContract.Present present;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // Binding must come before the setup below, which dereferences the injected view fields.
        unbinder = ButterKnife.bind(this, view);
        // The presenter is created per view, so after the view is recreated a new one replaces the
        // previous one.
        setPresenter(new CircleInfoPresent(this));

        // A vertical linear layout gives the one-column thread list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentCircleRecyclerview.setLayoutManager(linearLayoutManager);
        // 下拉刷新
        fragmentCircleSwiperefreshlayout.setOnChildScrollUpCallback(fragmentCircleScrollablelayout);
        // 配置recyclerview 使其可以滚动
        fragmentCircleScrollablelayout.getHelper().setCurrentScrollableContainer(fragmentCircleRecyclerview);

        fragmentCircleSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts paging at the first thread page, discarding how far
                // load-more had gone.
                offset = 0;
                // Groups are always asked for from offset 0 with a fixed count of 10 and the hot
                // ordering, independent of thread paging.
                present.requestGroupListData(SharedPreferencesUtils.getInstance().getString("token"), offset, 10, "hot");
                // The empty argument is passed unchanged on each thread request in this file; the
                // hot ordering matches the group request.
                present.requestThreadListData(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize, "", "hot");
            }
        });
        // The adapter must be attached before LoadMoreHelper is built on the same RecyclerView.
        circleFragmentAdapter = new CircleFragmentAdapter();
        fragmentCircleRecyclerview.setAdapter(circleFragmentAdapter);
        // The helper is created here but used in onResume, in both thread callbacks and in
        // onDestroy, so those rely on onCreateView having run first.
        loadMoreHelpe = new LoadMoreHelper(fragmentCircleRecyclerview);
        loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // The offset moves on before the request is sent; with pagesize 10 the third page
                // is asked for at offset 20. showThreadListError moves it back if that page fails.
                offset += pagesize;
                present.requestThreadListData(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize, "", "hot");
            }
        });


        return view;
    }

    /**
     * Assigned in onCreateView; kept as a field so the result callbacks can report whether more
     * pages exist.
     */
    private LoadMoreHelper loadMoreHelpe;

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView in the fragment lifecycle, so the helper exists by this
        // point.
        loadMoreHelpe.resume();
        // back on the tab: the list starts again from the first page (a load-more had moved offset on)
        offset = 0;
        // Same group request as a pull-down refresh, repeated on each return to the screen.
        present.requestGroupListData(SharedPreferencesUtils.getInstance().getString("token"), 0, 10, "hot");
        present.requestThreadListData(SharedPreferencesUtils.getInstance().getString("token"), offset, pagesize, "", "hot");
    }

    /**
     * Releases the load-more helper and the presenter when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadMoreHelpe.destroy();
        present.destroy();

    }

    /**
     * Unbinding here clears the injected views while the fragment instance may live on;
     * present.destroy is called both here and in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        present.destroy();
    }

    /**
     * Holds one thread row's views, injected by ButterKnife from the item layout passed in by the
     * adapter.
     */
    class CircleFragmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_circle_iv_head)
        ImageView itemCircleIvHead;
        @BindView(R.id.item_circle_tv_name)
        TextView itemCircleTvName;
        @BindView(R.id.item_circle_tv_lv)
        TextView itemCircleTvLv;
        @BindView(R.id.item_circle_tv_top)
        TextView itemCircleTvTop;
        @BindView(R.id.item_circle_tv_title)
        TextView itemCircleTvTitle;
        @BindView(R.id.item_circle_tv_detail_in)
        TextView itemCircleTvDetailIn;
        @BindView(R.id.item_circle_tv_manager)
        TextView itemCircleTvManager;
        @BindView(R.id.item_circle_tv_content)
        TextView itemCircleTvContent;
        @BindView(R.id.item_circle_iv_des)
        ImageView itemCircleIvDes;
        @BindView(R.id.item_circle_tv_date)
        TextView itemCircleTvDate;
        @BindView(R.id.item_circle_tv_watch)
        TextView itemCircleTvWatch;
        @BindView(R.id.item_circle_tv_read)
        TextView itemCircleTvRead;
        @BindView(R.id.item_circle_tv_love)
        TextView itemCircleTvLove;
        @BindView(R.id.ll_thread)
        LinearLayout ll_thread;

        public CircleFragmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Rows come from LoadMoreAdapter's own data list, which showThreadListSuccess fills; the
     * Super-suffixed hooks are the ones this adapter overrides to build and bind rows.
     */
    class CircleFragmentAdapter extends LoadMoreAdapter<ThreadListBean.ThreadList> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, because RecyclerView attaches item views itself.
            return new CircleFragmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_circle, parent, false));
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
            // The base binding runs first, then this method fills the row's own fields.
            super.onBindViewHolderSuper(holder, position);

            // Only holders built by onCreateViewHolderSuper are filled; any other holder type
            // passes through with just the base binding.
            if (holder instanceof CircleFragmentViewHolder) {
                // Each field below is read from the adapter's data list at this position, so the
                // list must not change between notifyDataSetChanged and binding.
                String avatar = getDataList().get(position).getAvatar();
                GlideUtils.loadAvatar(avatar, ((CircleFragmentViewHolder) holder).itemCircleIvHead);
                ((CircleFragmentViewHolder) holder).itemCircleTvName.setText(getDataList().get(position).getUsername());
                // A top value containing "1" shows the top label and pads the title with leading
                // spaces. Otherwise the label is INVISIBLE, which keeps its space, and the title
                // is unpadded, so a recycled row never keeps the previous row's state.
                if (getDataList().get(position).getTop().contains("1")) {
                    ((CircleFragmentViewHolder) holder).itemCircleTvTop.setVisibility(View.VISIBLE);
                    ((CircleFragmentViewHolder) holder).itemCircleTvTitle.setText("            " + getDataList().get(position).getTitle());
                } else {
                    ((CircleFragmentViewHolder) holder).itemCircleTvTop.setVisibility(View.INVISIBLE);
                    ((CircleFragmentViewHolder) holder).itemCircleTvTitle.setText(getDataList().get(position).getTitle());
                }

                ((CircleFragmentViewHolder) holder).itemCircleTvDetailIn.setText(getDataList().get(position).getForum_name());
                Log.e("sjl", "用户身份：" + getDataList().get(position).getAuth_show());
                // The checks run in this order and the first match wins: a value containing both
                // the first and second markers gets the first badge.
                if (getDataList().get(position).getAuth_show().contains("达人")) {
                    ((CircleFragmentViewHolder) holder).itemCircleTvManager.setText("达人");
                    ((CircleFragmentViewHolder) holder).itemCircleTvManager.setBackgroundResource(R.drawable.group_type_daren);
                } else if (getDataList().get(position).getAuth_show().contains("官方")) {
                    ((CircleFragmentViewHolder) holder).itemCircleTvManager.setText("官方");
                    ((CircleFragmentViewHolder) holder).itemCircleTvManager.setBackgroundResource(R.drawable.group_type_guanfang);
                } else if (getDataList().get(position).getAuth_show().contains("专家")) {
                    ((CircleFragmentViewHolder) holder).itemCircleTvManager.setBackgroundResource(R.drawable.group_type_flag);
                    ((CircleFragmentViewHolder) holder).itemCircleTvManager.setText("专家");
                } else if (getDataList().get(position).getAuth_show().contains("")) {
                    ((CircleFragmentViewHolder) holder).itemCircleTvManager.setText("");
                    ((CircleFragmentViewHolder) holder).itemCircleTvManager.setBackground(null);
                }
                ((CircleFragmentViewHolder) holder).itemCircleTvContent.setText(getDataList().get(position).getMessage());
                ((CircleFragmentViewHolder) holder).itemCircleTvDate.setText(getDataList().get(position).getCtime());
                ((CircleFragmentViewHolder) holder).itemCircleTvWatch.setText(getDataList().get(position).getViews());
                ((CircleFragmentViewHolder) holder).itemCircleTvRead.setText(getDataList().get(position).getReplys());
                ((CircleFragmentViewHolder) holder).itemCircleTvLove.setText(getDataList().get(position).getLikes());
                // Loads the thread image scoped to the hosting activity and centre-cropped into
                // the fixed-size image view.
                GlideApp
                        .with(getActivity())
                        .load(getDataList().get(position).getImg())
                        .centerCrop()
                        .into(((CircleFragmentViewHolder) holder).itemCircleIvDes);
                ((CircleFragmentViewHolder) holder).ll_thread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 1 plus the thread id, avatar and username are the extras
                        // PostDetailsActivity receives from a row tap.
                        Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                        intent.putExtra("status", 1);
                        intent.putExtra("threadid", getDataList().get(position).getThread_id());
                        intent.putExtra("avatar", getDataList().get(position).getAvatar());
                        intent.putExtra("username", getDataList().get(position).getUsername());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * One handler for the six header slots, the my-circle entry and the post button, told apart by
     * view id.
     */
    @OnClick({R.id.fragment_circle_ll1, R.id.fragment_circle_ll2, R.id.fragment_circle_ll3, R.id.fragment_circle_ll4, R.id.fragment_circle_ll5, R.id.fragment_circle_ll6, R.id.fragment_circle_ll_mycircle, R.id.img_postthread})
    public void onViewClicked(View view) {
        // Slots 1 to 5 open the group at the same index in topList. A maxSize guard stops a slot
        // that is the extra entry after the last group: with 3 groups, slot 4 carries the icon,
        // and tapping it returns without launching anything.
        switch (view.getId()) {
            case R.id.fragment_circle_ll1:
                ImmigrantDetailActivity.luanch(topList.get(0).getForum_id(), getActivity());
                break;
            case R.id.fragment_circle_ll2:
                if (maxSize == 1) return;
                ImmigrantDetailActivity.luanch(topList.get(1).getForum_id(), getActivity());
                break;
            case R.id.fragment_circle_ll3:
                if (maxSize == 2) return;
                ImmigrantDetailActivity.luanch(topList.get(2).getForum_id(), getActivity());
                break;
            case R.id.fragment_circle_ll4:
                if (maxSize == 3) return;
                ImmigrantDetailActivity.luanch(topList.get(3).getForum_id(), getActivity());
                break;
            case R.id.fragment_circle_ll5:
                if (maxSize == 4) return;
                ImmigrantDetailActivity.luanch(topList.get(4).getForum_id(), getActivity());
                break;
            case R.id.fragment_circle_ll6:
                // Slot 6 is shown only when at least five groups arrived, and in that case it is
                // the extra entry, opening the screen with status 11 rather than a sixth group.
                if (maxSize >= 5) {
                    Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                    intent.putExtra("status", 11);
                    startActivity(intent);
                } else {
                    ImmigrantDetailActivity.luanch(topList.get(5).getForum_id(), getActivity());
                }

                break;
            case R.id.fragment_circle_ll_mycircle:
                // Both the my-circle entry and the post button send a logged-out user to
                // LoginActivity instead of their target screen.
                if (DreamApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                    intent.putExtra("status", 10);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;
            case R.id.img_postthread:
                if (DreamApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), SendPostActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void showGroupListSuccess(GroupListBean result) {
        // A null or empty list returns early, leaving the previously shown slots, topList and
        // maxSize as they were.
        if (result.getList() == null || result.getList().size() <= 0) {
            return;
        }
        Log.e("sjl", "圈子图片：" + result.getList().get(0).getImg());
        // topList holds the response's own list object, and maxSize is its size at this moment.
        topList = result.getList();
        maxSize = result.getList().size();
        // For n groups (1 to 4), slots 1 to n get name, image, posts and fans, and slot n+1 gets
        // the fixed label and the icon. With 2 groups, showOrhide(2) shows slots 1 to 3; slot 3 is
        // the extra entry, and ll3 is hidden.
        if (result.getList().size() == 1) {
            showOrhide(1);
            //1
            fragmentCircleTvCountry1.setText(result.getList().get(0).getName());
            GlideUtils.loadAvatar(result.getList().get(0).getImg(), fragmentCircleIv1);
            fragmentCircleTvRead1.setText(result.getList().get(0).getPosts());
            fragmentCircleTvLove1.setText(result.getList().get(0).getFans());
            //2
            ll2.setVisibility(View.GONE);
            // The image is set as a background resource, while group slots load their image
            // through GlideUtils.
            fragmentCircleTvCountry2.setText("查看更多");
            fragmentCircleIv2.setBackgroundResource(R.drawable.icon_home_all);

        } else if (result.getList() != null && result.getList().size() == 2) {
            showOrhide(2);
            fragmentCircleTvCountry1.setText(result.getList().get(0).getName());
            GlideUtils.loadAvatar(result.getList().get(0).getImg(), fragmentCircleIv1);
            fragmentCircleTvRead1.setText(result.getList().get(0).getPosts());
            fragmentCircleTvLove1.setText(result.getList().get(0).getFans());
            fragmentCircleTvCountry2.setText(result.getList().get(1).getName());
            GlideUtils.loadAvatar(result.getList().get(1).getImg(), fragmentCircleIv2);
            fragmentCircleTvRead2.setText(result.getList().get(1).getPosts());
            fragmentCircleTvLove2.setText(result.getList().get(1).getFans());
            ll3.setVisibility(View.GONE);
            fragmentCircleTvCountry3.setText("查看更多");
            fragmentCircleIv3.setBackgroundResource(R.drawable.icon_home_all);

        } else if (result.getList() != null && result.getList().size() == 3) {
            showOrhide(3);
            fragmentCircleTvCountry1.setText(result.getList().get(0).getName());
            GlideUtils.loadAvatar(result.getList().get(0).getImg(), fragmentCircleIv1);
            fragmentCircleTvRead1.setText(result.getList().get(0).getPosts());
            fragmentCircleTvLove1.setText(result.getList().get(0).getFans());
            fragmentCircleTvCountry2.setText(result.getList().get(1).getName());
            GlideUtils.loadAvatar(result.getList().get(1).getImg(), fragmentCircleIv2);
            fragmentCircleTvRead2.setText(result.getList().get(1).getPosts());
            fragmentCircleTvLove2.setText(result.getList().get(1).getFans());
            fragmentCircleTvCountry3.setText(result.getList().get(2).getName());
            GlideUtils.loadAvatar(result.getList().get(2).getImg(), fragmentCircleIv3);
            fragmentCircleTvRead3.setText(result.getList().get(2).getPosts());
            fragmentCircleTvLove3.setText(result.getList().get(2).getFans());
            ll4.setVisibility(View.GONE);
            fragmentCircleTvCountry4.setText("查看更多");
            fragmentCircleIv4.setBackgroundResource(R.drawable.icon_home_all);

        } else if (result.getList() != null && result.getList().size() == 4) {
            showOrhide(4);
            fragmentCircleTvCountry1.setText(result.getList().get(0).getName());
            GlideUtils.loadAvatar(result.getList().get(0).getImg(), fragmentCircleIv1);
            fragmentCircleTvRead1.setText(result.getList().get(0).getPosts());
            fragmentCircleTvLove1.setText(result.getList().get(0).getFans());
            fragmentCircleTvCountry2.setText(result.getList().get(1).getName());
            GlideUtils.loadAvatar(result.getList().get(1).getImg(), fragmentCircleIv2);
            fragmentCircleTvRead2.setText(result.getList().get(1).getPosts());
            fragmentCircleTvLove2.setText(result.getList().get(1).getFans());
            fragmentCircleTvCountry3.setText(result.getList().get(2).getName());
            GlideUtils.loadAvatar(result.getList().get(2).getImg(), fragmentCircleIv3);
            fragmentCircleTvRead3.setText(result.getList().get(2).getPosts());
            fragmentCircleTvLove3.setText(result.getList().get(2).getFans());
            fragmentCircleTvCountry4.setText(result.getList().get(3).getName());
            GlideUtils.loadAvatar(result.getList().get(3).getImg(), fragmentCircleIv4);
            fragmentCircleTvRead4.setText(result.getList().get(3).getPosts());
            fragmentCircleTvLove4.setText(result.getList().get(3).getFans());
            ll5.setVisibility(View.GONE);
            fragmentCircleTvCountry5.setText("查看更多");
            fragmentCircleIv5.setBackgroundResource(R.drawable.icon_home_all);

        } else if (result.getList() != null && result.getList().size() >= 5) {
            showOrhide(5);
            fragmentCircleTvCountry1.setText(result.getList().get(0).getName());
            GlideUtils.loadAvatar(result.getList().get(0).getImg(), fragmentCircleIv1);
            fragmentCircleTvRead1.setText(result.getList().get(0).getPosts());
            fragmentCircleTvLove1.setText(result.getList().get(0).getFans());
            fragmentCircleTvCountry2.setText(result.getList().get(1).getName());
            GlideUtils.loadAvatar(result.getList().get(1).getImg(), fragmentCircleIv2);
            fragmentCircleTvRead2.setText(result.getList().get(1).getPosts());
            fragmentCircleTvLove2.setText(result.getList().get(1).getFans());
            fragmentCircleTvCountry3.setText(result.getList().get(2).getName());
            GlideUtils.loadAvatar(result.getList().get(2).getImg(), fragmentCircleIv3);
            fragmentCircleTvRead3.setText(result.getList().get(2).getPosts());
            fragmentCircleTvLove3.setText(result.getList().get(2).getFans());
            fragmentCircleTvCountry4.setText(result.getList().get(3).getName());
            GlideUtils.loadAvatar(result.getList().get(3).getImg(), fragmentCircleIv4);
            fragmentCircleTvRead4.setText(result.getList().get(3).getPosts());
            fragmentCircleTvLove4.setText(result.getList().get(3).getFans());
            fragmentCircleTvCountry5.setText(result.getList().get(4).getName());
            GlideUtils.loadAvatar(result.getList().get(4).getImg(), fragmentCircleIv5);
            fragmentCircleTvRead5.setText(result.getList().get(4).getPosts());
            fragmentCircleTvLove5.setText(result.getList().get(4).getFans());
            ll6.setVisibility(View.GONE);
            fragmentCircleTvCountry6.setText("查看更多");
            fragmentCircleIv6.setBackgroundResource(R.drawable.icon_home_all);
        }

    }

    /**
     * Set only by showGroupListSuccess; onViewClicked indexes into it by slot number.
     */
    List<GroupListBean.GroupList> topList;
    /**
     * Number of groups in the last non-empty group response; 0 until one arrives.
     */
    private int maxSize = 0;

    /**
     * Hides all six slots first, so slots left over from an earlier, longer list disappear. It
     * then shows count plus one slots, capped at six: count 3 shows slots 1 to 4. The only caller
     * passes 1 to 5.
     */
    private void showOrhide(int count) {
        fragmentCircleLl1.setVisibility(View.GONE);
        fragmentCircleLl2.setVisibility(View.GONE);
        fragmentCircleLl3.setVisibility(View.GONE);
        fragmentCircleLl4.setVisibility(View.GONE);
        fragmentCircleLl5.setVisibility(View.GONE);
        fragmentCircleLl6.setVisibility(View.GONE);
        switch (count) {
            case 0:
                break;
            case 1:
                fragmentCircleLl1.setVisibility(View.VISIBLE);
                fragmentCircleLl2.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragmentCircleLl1.setVisibility(View.VISIBLE);
                fragmentCircleLl2.setVisibility(View.VISIBLE);
                fragmentCircleLl3.setVisibility(View.VISIBLE);
                break;
            case 3:
                fragmentCircleLl1.setVisibility(View.VISIBLE);
                fragmentCircleLl2.setVisibility(View.VISIBLE);
                fragmentCircleLl3.setVisibility(View.VISIBLE);
                fragmentCircleLl4.setVisibility(View.VISIBLE);
                break;
            case 4:
                fragmentCircleLl1.setVisibility(View.VISIBLE);
                fragmentCircleLl2.setVisibility(View.VISIBLE);
                fragmentCircleLl3.setVisibility(View.VISIBLE);
                fragmentCircleLl4.setVisibility(View.VISIBLE);
                fragmentCircleLl5.setVisibility(View.VISIBLE);
                break;
            default:
                fragmentCircleLl1.setVisibility(View.VISIBLE);
                fragmentCircleLl2.setVisibility(View.VISIBLE);
                fragmentCircleLl3.setVisibility(View.VISIBLE);
                fragmentCircleLl4.setVisibility(View.VISIBLE);
                fragmentCircleLl5.setVisibility(View.VISIBLE);
                fragmentCircleLl6.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A failed group request changes nothing, so the header keeps whatever it showed before.
     */
    @Override
    public void showGroupListError(InvokedError error) {

    }

    /**
     * The favourite, post-thread and delete callbacks are required by the contract and do nothing
     * on this screen.
     */
    @Override
    public void showPostFavSuccess(Object result) {

    }

    @Override
    public void showPostFavError(InvokedError error) {

    }

    /**
     * Uses the offset echoed in the response, not the offset field, to choose between replacing
     * the rows and appending to them.
     */
    @Override
    public void showThreadListSuccess(ThreadListBean result) {
        Log.e("sjl", "帖子列表成功");
        // An offset of 0 replaces all rows, so a refresh or resume never duplicates threads
        // already shown.
        if (result.getOffset() == 0) {
            circleFragmentAdapter.getDataList().clear();
            circleFragmentAdapter.getDataList().addAll(result.getList());
        } else {
            circleFragmentAdapter.getDataList().addAll(result.getList());
        }

        // The whole list is redrawn after either path, since appended rows and cleared rows both
        // change positions.
        circleFragmentAdapter.notifyDataSetChanged();
        // Stops the pull-down spinner whether this page came from a refresh, a resume or a
        // load-more.
        fragmentCircleSwiperefreshlayout.setRefreshing(false);
        // More pages remain while offset plus pagesize is below total: offset 20, pagesize 10 and
        // total 25 give 30 < 25, which is false, so loading stops.
        loadMoreHelpe.loadFinish(result.getOffset() + result.getPagesize() < result.getTotal());
    }

    /**
     * Undoes the offset step and reports the failure to the spinner, the load-more helper and a
     * toast. After a load-more to offset 20 fails, offset returns to 10 and the next load-more
     * asks for 20 again; a failed first page stays at 0.
     */
    @Override
    public void showThreadListError(InvokedError error) {
        // 这一页没有取到：偏移量退回，下次加载重新请求它
        offset = Math.max(0, offset - pagesize);
        fragmentCircleSwiperefreshlayout.setRefreshing(false);
        // The helper is told the load failed, unlike loadFinish, so the page can be tried again
        // from the list's end.
        loadMoreHelpe.loadFailed();
        // The presenter's error message is shown to the user as given.
        ToastUtils.showToast(error.getMessage());
    }

    @Override
    public void showPostThreadSuccess(Object result) {

    }

    @Override
    public void showPostThreadError(InvokedError error) {

    }

    @Override
    public void showDelThreadSuccess(Object result) {

    }

    @Override
    public void showDelThreadError(InvokedError error) {

    }
}
