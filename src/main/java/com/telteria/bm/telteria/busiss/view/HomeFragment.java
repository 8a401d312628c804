/*
 * Shows the app's home screen as a fragment that asks its presenter for home data and fills a
 * banner, a scrolling notice bar, two horizontal lists and several fixed cards from the
 * HomeInfoBean returned through showGetDataSuccess. The request runs, with the stored "token"
 * preference, in onStart and on each pull-to-refresh. The lists and ids from the latest response
 * are kept in fields that both the inner adapters and the click listeners read, so rows and taps
 * follow the most recent data. Views are bound in onCreateView, where initEvent wires the
 * listeners, and unbound in onDestroyView. Most taps open another activity with an integer
 * "status" extra and, where needed, an id from the last response.
 */
package com.telteria.bm.telteria.busiss.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telteria.bm.bannerlib.BGABanner;
import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.telteria.DreamApplication;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.CountryProjectActivity;
import com.telteria.bm.telteria.activity.ExpertActivity;
import com.telteria.bm.telteria.activity.ExpertDetailActivity;
import com.telteria.bm.telteria.activity.HomeBottomMidleActivity;
import com.telteria.bm.telteria.activity.ImmigrantTestActivity;
import com.telteria.bm.telteria.activity.LoginActivity;
import com.telteria.bm.telteria.activity.MigrationProjectsActivity;
import com.telteria.bm.telteria.activity.NewsflashActivity;
import com.telteria.bm.telteria.activity.PostDetailsActivity;
import com.telteria.bm.telteria.activity.SeachContentActivity;
import com.telteria.bm.telteria.activity.webactivity.BigCountryVisaActivity;
import com.telteria.bm.telteria.activity.webactivity.ImmigrationStrategyActivity;
import com.telteria.bm.telteria.activity.webactivity.MyEvaluateActivity;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.HomeFragmentContract;
import com.telteria.bm.telteria.busiss.present.HomeFragmentPresent;
import com.telteria.bm.telteria.busiss.view.customview.AnnouncementListBean;
import com.telteria.bm.telteria.busiss.view.customview.MarqueeView;
import com.telteria.bm.telteria.busiss.view.customview.VerticalSwipeRefreshLayout;
import com.telteria.bm.telteria.transform.RoundedTransform;
import com.telteria.bm.telteria.utils.DensityUtil;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.GlideApp;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.HomeInfoBean;
import com.telteria.bm.utillib.ToastUtils;
import com.example.leyulib2.LeYuLibManger;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's View, which receives results from the presenter, and as its own click
 * listener; initEvent registers that click handler only on the radar entry, and every other view
 * gets its own anonymous listener.
 */
public class HomeFragment extends BaseFragment implements HomeFragmentContract.View, View.OnClickListener {

    @BindView(R.id.fragment_home_iv_search)
    ImageView fragmentHomeIvSearch;
    @BindView(R.id.banner_home)
    BGABanner bannerHome;
    @BindView(R.id.home_fragment_ll_news)
    LinearLayout homeFragmentLlNews;
    @BindView(R.id.ll_home_project)
    LinearLayout llHomeProject;
    @BindView(R.id.rl_home_evaluation)
    RelativeLayout rlHomeEvaluation;
    @BindView(R.id.iv_gratest_way_bg)
    ImageView ivGratestWayBg;
    @BindView(R.id.tv_home_greatest_way_all)
    TextView tvHomeGreatestWayAll;
    @BindView(R.id.ll_home_greatest_way)
    LinearLayout llHomeGreatestWay;
    @BindView(R.id.tv_home_recommended_experts_all)
    TextView tvHomeRecommendedExpertsAll;
    @BindView(R.id.recyclerview_home_recommended_experts)
    RecyclerView recyclerviewHomeRecommendedExperts;
    @BindView(R.id.iv_home_recommended_activities_bg)
    ImageView ivHomeRecommendedActivitiesBg;
    @BindView(R.id.tv_home_recommended_activities_doing)
    TextView tvHomeRecommendedActivitiesDoing;
    @BindView(R.id.tv_home_recommended_activities_time)
    TextView tvHomeRecommendedActivitiesTime;
    @BindView(R.id.tv_home_recommended_activities_question)
    TextView tvHomeRecommendedActivitiesQuestion;
    @BindView(R.id.ll_home_recommended_activities_describe)
    LinearLayout llHomeRecommendedActivitiesDescribe;
    @BindView(R.id.ll_home_recommended_activities)
    LinearLayout llHomeRecommendedActivities;
    @BindView(R.id.ll_home_recommended_experts)
    LinearLayout llHomeRecommendedExperts;
    @BindView(R.id.ll_home_country)
    LinearLayout llHomeCountry;
    @BindView(R.id.ll_home_house)
    LinearLayout llHomeHouse;
    @BindView(R.id.tv_class_more)
    TextView tvClassMore;
    @BindView(R.id.ll_home_radiers)
    LinearLayout llHomeRadiers;
    @BindView(R.id.iv_home_seaout_class_bg)
    ImageView ivHomeSeaoutClassBg;
    @BindView(R.id.ll_home_seaout_class)
    LinearLayout llHomeSeaoutClass;
    @BindView(R.id.tv__home_seaout_class_question1)
    TextView tvHomeSeaoutClassQuestion1;
    @BindView(R.id.tv__home_seaout_class_question2)
    TextView tvHomeSeaoutClassQuestion2;
    @BindView(R.id.tv_home_seaout_class_now)
    TextView tvHomeSeaoutClassNow;
    @BindView(R.id.ll_home_all)
    LinearLayout llHomeAll;
    @BindView(R.id.ll_home_greatemen_say)
    LinearLayout llHomeGreatemenSay;
    @BindView(R.id.recyclervie_greate_men_say)
    RecyclerView recyclervieGreateMenSay;
    @BindView(R.id.tv_home_greatemen_say_all)
    TextView tvHomeGreatemenSayAll;
    @BindView(R.id.iv_home_infomation_picture1)
    ImageView ivHomeInfomationPicture1;
    @BindView(R.id.tv_home_infomation_date1)
    TextView tvHomeInfomationDate1;
    @BindView(R.id.tv_home_infomation_version1)
    TextView tvHomeInfomationVersion1;
    @BindView(R.id.tv_home_infomation_title1)
    TextView tvHomeInfomationTitle1;
    @BindView(R.id.ll_home_infomation_item1)
    LinearLayout llHomeInfomationItem1;
    @BindView(R.id.iv_home_infomation_picture2)
    ImageView ivHomeInfomationPicture2;
    @BindView(R.id.tv_home_infomation_date2)
    TextView tvHomeInfomationDate2;
    @BindView(R.id.tv_home_infomation_version2)
    TextView tvHomeInfomationVersion2;
    @BindView(R.id.tv_home_infomation_title2)
    TextView tvHomeInfomationTitle2;
    @BindView(R.id.ll_home_infomation_item2)
    LinearLayout llHomeInfomationItem2;
    @BindView(R.id.iv_home_infomation_picture3)
    ImageView ivHomeInfomationPicture3;
    @BindView(R.id.tv_home_infomation_date3)
    TextView tvHomeInfomationDate3;
    @BindView(R.id.tv_home_infomation_version3)
    TextView tvHomeInfomationVersion3;
    @BindView(R.id.tv_home_infomation_title3)
    TextView tvHomeInfomationTitle3;
    @BindView(R.id.ll_home_infomation_item3)
    LinearLayout llHomeInfomationItem3;
    @BindView(R.id.tv_home_infomation_all)
    TextView tvHomeInfomationAll;
    @BindView(R.id.ll_home_infomation)
    LinearLayout llHomeInfomation;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; ButterKnife's
     * unbind clears the bound view fields, which is why onResume and onPause check the marquee
     * field for null.
     */
    Unbinder unbinder;
    private HomeGreateMenSayAdapter homeGreateMenSayAdapter;
    private HomeRecommendedAdapter homeRecommendedAdapter;
    /**
     * Assigned through setPresenter from onCreate, so it exists before onCreateView, onStart or a
     * refresh calls requestData on it.
     */
    private HomeFragmentContract.Present present;
    /**
     * One transform instance is reused by every banner image load instead of being rebuilt per
     * item.
     */
    private RoundedTransform bannerTransform = new RoundedTransform(5, true);
    /**
     * Cleared and refilled on each response before it is handed to the marquee, so notices from
     * earlier responses don't pile up.
     */
    private List<AnnouncementListBean> marqList = new ArrayList<>();  //滚动公告列表
    /**
     * Replaced by the response's list on each success; the banner click looks up the tapped
     * position here, so it must stay the same list that was last given to bannerHome.setData.
     */
    private List<HomeInfoBean.AdlistBean> adlist = new ArrayList<>();  //轮播图列表
    private List<String> news = new ArrayList<>();
    /**
     * These lists are swapped for the response's lists by reference and may become null when a
     * response field is null; the adapters' getItemCount and the click guards treat null as empty.
     */
    private List<HomeInfoBean.ExpertListBean> expert_list = new ArrayList<>(); //推荐专家
    private List<HomeInfoBean.TopListBean> top_list = new ArrayList<>();//开课
    private List<HomeInfoBean.MiddleListBean> middle_list = new ArrayList<>();
    private List<HomeInfoBean.BottomListBean> bottom__list = new ArrayList<>();
    /**
     * Null until the first successful response, and then handed unchanged to
     * HomeBottomMidleActivity by the two "all" links.
     */
    private String middleId, bottomId; //middleId欢迎说的id   bottomId 移民资讯的id
    private String middleTitle, bottomTitle;//middleTitle,bottomTitle 欢迎说，移民资讯的名字
    /**
     * Stays 0 until a response carries custom data, and it then keeps the last value it got; it is
     * sent as a string, so 0 goes out as "0".
     */
    private int immigrationId;//移民规划的id 接口返回
    private String activityId;//活动id
    /**
     * Overwritten on every success, even with null, and sent as the "classId" extra by the "more"
     * link.
     */
    private String classId;//开课--topid

    @BindView(R.id.rl_home_title)
    RelativeLayout rlHomeTitle;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.scrollview_home)
    ScrollView scrollviewHome;
    @BindView(R.id.pow_fragment_marqueeview)
    MarqueeView powFragmentMarqueeview;
    @BindView(R.id.vsr_home_refresh)
    VerticalSwipeRefreshLayout vsrHomeRefresh;
    @BindView(R.id.tv_bottom_title)
    TextView tv_bottom_title;
    @BindView(R.id.tv_middle_title)
    TextView tv_middle_title;
    @BindView(R.id.tv_top3_title)
    TextView tv_top3_title;
    @BindView(R.id.tv_top2_title)
    TextView tv_top2_title;
    @BindView(R.id.tv_top1_title)
    TextView tv_top1_title;
    @BindView(R.id.home_tv_cxpg)
    TextView homeTvCxpg;
    @BindView(R.id.img_ask)
    ImageView img_ask;
    @BindView(R.id.img_phone)
    ImageView img_phone;
    /**
     * The dialog and its two rows are created again on every tap of the ask icon, and each tap
     * overwrites these fields.
     */
    private Dialog dialog;
    private RelativeLayout rl_ask, rl_phone;
    @BindView(R.id.cardview_home_seaout_class_now)
    CardView cardview_home_seaout_class_now;
    @BindView(R.id.home_ll_search)
    LinearLayout home_ll_search;

    /**
     * The presenter is built here, once per fragment instance, so it outlives view re-creation; it
     * gets this fragment as the view it reports back to.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new HomeFragmentPresent(this));
    }

    /**
     * Marked for API 23 because initEvent registers a View.OnScrollChangeListener, which the
     * platform only has from that level on.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before any use of a bound field below; every later line here and in
        // initEvent dereferences those views.
        unbinder = ButterKnife.bind(this, view);
        // Both adapters hold no data of their own and read the fragment's expert_list and
        // middle_list fields. Each new view therefore gets fresh adapters that show whatever the
        // last response stored.
        homeGreateMenSayAdapter = new HomeGreateMenSayAdapter();
        homeRecommendedAdapter = new HomeRecommendedAdapter();
        LinearLayoutManager expertsManager = new LinearLayoutManager(getActivity());
        expertsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager newsManager = new LinearLayoutManager(getActivity());
        newsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewHomeRecommendedExperts.setLayoutManager(expertsManager);
        recyclervieGreateMenSay.setLayoutManager(newsManager);
        recyclervieGreateMenSay.setAdapter(homeGreateMenSayAdapter);
        recyclerviewHomeRecommendedExperts.setAdapter(homeRecommendedAdapter);
        // Fills each banner page by loading the ad's image URL into the ImageView made for that
        // position in showGetDataSuccess; while loading and on failure the default drawable is
        // shown.
        BGABanner.Adapter<ImageView, HomeInfoBean.AdlistBean> adapter = new BGABanner.Adapter<ImageView, HomeInfoBean.AdlistBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable HomeInfoBean.AdlistBean model, int position) {
                GlideApp.with(getActivity()).load(model.getImg()).transform(bannerTransform)
                        .placeholder(R.drawable.img_defult).error(R.drawable.img_defult).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(itemView);
            }
        };
        // The click reads the URL from the adlist field by position rather than from the model
        // argument, then opens the strategy web screen in mode 4 with that URL.
        BGABanner.Delegate delegate = new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                intent.putExtra("bannerUrl", adlist.get(position).getUrl());
                intent.putExtra("status", 4);
                Log.e("home", "banner跳转：" + adlist.get(position).getUrl());
                startActivity(intent);
            }
        };
        bannerHome.setAllowUserScrollable(true);
        // 5 * 1000 = 5000 ms between automatic page changes.
        bannerHome.setAutoPlayInterval(5 * 1000);
        bannerHome.setAdapter(adapter);
        bannerHome.setDelegate(delegate);
        // The title bar starts fully transparent; the scroll listener in initEvent fades it in as
        // the page scrolls.
        rlHomeTitle.setAlpha(0);
        // Runs after binding because every listener it registers is attached to a bound view.
        initEvent();
        return view;
    }

    /**
     * Wires all touch, key and scroll handling for the freshly bound views; it runs once per
     * onCreateView, so a recreated view gets its listeners again.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initEvent() {
        /**
         * 刷新
         */
        vsrHomeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                present.requestData(SharedPreferencesUtils.getInstance().getString("token"));
            }
        });
        // Fades the title bar in over the first 400 px of scroll: alpha is scrollY / 400, so 100
        // gives 0.25 and 400 gives 1.0, and anything above 400 is held at 1. Math.abs keeps the
        // alpha from going negative if scrollY is ever below zero.
        scrollviewHome.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("TagHome", "滑动" + scrollY);
                if (scrollY > 400) {
                    rlHomeTitle.setAlpha(1f);
                    tvHomeTitle.setVisibility(View.VISIBLE);
                } else {
                    float alpha = Math.abs(scrollY) / 400f;
                    rlHomeTitle.setAlpha(alpha);
                    tvHomeTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each tap builds and shows a new bottom dialog with the ask and phone choices.
        img_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
        // Opens search in mode 1 without a "searchContent" extra, unlike the Enter key path below,
        // which passes the typed text.
        fragmentHomeIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeachContentActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
            }
        });

        /**
         * 移民专家
         */
        tvHomeRecommendedExpertsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExpertActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);

            }
        });
        /**
         * 移民项目
         */
        llHomeProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), MigrationProjectsActivity.class));
            }
        });

        /**
         * 移民评估
         */
        rlHomeEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DreamApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), ImmigrantTestActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        /**
         * 查看评估
         */
        homeTvCxpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ImmigrantTestActivity.class));
            }
        });
        /**
         * 快讯
         */
        homeFragmentLlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewsflashActivity.class));
            }
        });
        powFragmentMarqueeview.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(AnnouncementListBean data, TextView tv) {
                startActivity(new Intent(getActivity(), NewsflashActivity.class));
            }
        });
        // Passes the id and title saved from the last response; before the first success both are
        // null.
        tvHomeGreatemenSayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeBottomMidleActivity.lunch(getActivity(), middleId, middleTitle);

            }
        });
        tvHomeInfomationAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeBottomMidleActivity.lunch(getActivity(), bottomId, bottomTitle);
            }
        });
        // Each of the three news rows opens its own list index only when the list is long enough,
        // here size > 0, so a tap on a row with no data does nothing. The thread id is turned into
        // a string by concatenating "", so 42 goes out as "42".
        llHomeInfomationItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottom__list != null && bottom__list.size() > 0) {
                    Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("threadid", bottom__list.get(0).getThread_id() + "");
                    intent.putExtra("avatar", bottom__list.get(0).getImg());
                    startActivity(intent);
                }
            }
        });
        //移民资讯
        llHomeInfomationItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottom__list != null && bottom__list.size() > 1) {
                    Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("threadid", bottom__list.get(1).getThread_id() + "");
                    intent.putExtra("avatar", bottom__list.get(1).getImg());
                    startActivity(intent);
                }
            }
        });
        //移民资讯
        llHomeInfomationItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottom__list != null && bottom__list.size() > 2) {
                    Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("threadid", bottom__list.get(2).getThread_id() + "");
                    intent.putExtra("avatar", bottom__list.get(2).getImg());
                    startActivity(intent);
                }
            }
        });
        // Opens the strategy web screen in mode 1 with the activity id from the last response,
        // which may still be null.
        llHomeRecommendedActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("activityId", activityId);
                startActivity(intent);
            }
        });
        // Opens the country visa web screen in mode 1.
        llHomeCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BigCountryVisaActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
            }
        });
        // Uses the fragment's own onClick, which switches on the view id.
        llHomeRadiers.setOnClickListener(this);
        // Opens the strategy web screen in mode 5 with the class id taken from the response's top
        // id.
        tvClassMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                intent.putExtra("status", 5);
                intent.putExtra("classId", classId);
                startActivity(intent);
            }
        });
        // The card and the "now" text below do the same thing: they open the first entry of
        // top_list, and they return early when the list is null or empty, so nothing opens before
        // data arrives.
        cardview_home_seaout_class_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (top_list == null || top_list.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("threadid", top_list.get(0).getThread_id() + "");
                intent.putExtra("avatar", top_list.get(0).getImg());
                startActivity(intent);
            }
        });
        tvHomeSeaoutClassNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (top_list == null || top_list.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("threadid", top_list.get(0).getThread_id() + "");
                intent.putExtra("avatar", top_list.get(0).getImg());
                startActivity(intent);
            }
        });
        // Opens search in mode 2 with no query.
        llHomeHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SeachContentActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
            }
        });
        // Opens the evaluation web screen in mode 2.
        tvHomeGreatestWayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyEvaluateActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
            }
        });
        // Sends the planning id as a string, so before any custom data arrives it sends "0".
        llHomeGreatestWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CountryProjectActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("activityId", immigrationId + "");
                startActivity(intent);
            }
        });
        // Only the ACTION_DOWN of Enter is acted on, so the matching key-up does not start a
        // second search. Only an exactly empty string is rejected with a toast; text made of
        // spaces still goes through. The keyboard is hidden using the window token of the
        // activity's focused view before search opens in mode 1 with the typed text. Returning
        // false leaves the key event to the normal handling as well.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //回车键事件
                    if (et_search.getText().toString().equals("")) {
                        ToastUtils.showToast("搜索内容不能为空");
                    } else {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        Intent intent = new Intent(getActivity(), SeachContentActivity.class);
                        intent.putExtra("searchContent", et_search.getText().toString());
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call, so no call permission is needed.
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });


    }

    /**
     * 咨询方式对话框（在线咨询 / 电话）
     */
    private void initDialog() {
        // The inflated view has no root, so it has no layout params until setContentView attaches
        // it; the cast on the params only works because setContentView runs first.
        dialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ask, null);
        rl_ask = contentView.findViewById(R.id.rl_ask);
        rl_phone = contentView.findViewById(R.id.rl_phone);
        dialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the screen width in pixels less a dp-converted inset of 0f, and the bottom
        // margin uses the same conversion, so the sheet spans the display across its bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 0f);
        layoutParams.bottomMargin = DensityUtil.dp2px(getContext(), 0f);
        contentView.setLayoutParams(layoutParams);
        // Gravity BOTTOM anchors the dialog to the screen's lower edge, and the same style
        // resource also supplies its window animations.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog);
        dialog.show();
        // Starts the screen from LeYuLibManger and then closes the dialog.
        rl_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeYuLibManger.startAct(getContext());
                dialog.dismiss();
            }
        });
        // Opens the dialer from the host activity with the same number as the phone icon, then
        // closes the dialog.
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                getActivity().startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * The marquee flips only while the fragment is resumed; the null check covers a view that has
     * been unbound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (powFragmentMarqueeview != null) {
            powFragmentMarqueeview.startFlipping();
        }
    }

    /**
     * Stops flipping whenever the fragment leaves the foreground, the reverse of onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (powFragmentMarqueeview != null) {
            powFragmentMarqueeview.stopFlipping();
        }

    }

    /**
     * Requests fresh data every time the fragment becomes visible, so coming back from another
     * screen reloads the whole page.
     */
    @Override
    public void onStart() {
        super.onStart();
        present.requestData(SharedPreferencesUtils.getInstance().getString("token"));
    }


    /**
     * Shuts the presenter down when the fragment itself ends, after its view is already gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        present.destroy();
    }

    /**
     * Handles a successful load. It first stores flags, ids and titles and stops the refresh
     * spinner. It then replaces the list fields, and only after that renders the banner, notices,
     * planning or evaluation block, adapters, class card, activity card and news rows. Each
     * section checks its own data, so a null field in the response leaves that section as it was.
     */
    @Override
    public void showGetDataSuccess(HomeInfoBean homeInfoBean) {
        //是否显示最新消息 show_news
        if (homeInfoBean.getShownews() != null) {
            if (homeInfoBean.getShownews().contains("-1")) {
                homeFragmentLlNews.setVisibility(View.GONE);
            } else {
                homeFragmentLlNews.setVisibility(View.VISIBLE);
            }
        } else {
            homeFragmentLlNews.setVisibility(View.VISIBLE);
        }
        //移民规划id 接口返回
        if (homeInfoBean.getCustom_data() != null) {
            immigrationId = homeInfoBean.getCustom_data().getImmigration_id();
        }

        //活动id
        if (homeInfoBean.getRecommend_data() != null) {
            activityId = homeInfoBean.getRecommend_data().getActivity_id();
        }
        //开课top_id
        classId = homeInfoBean.getTop_id();

        //各个板块的标题
        tv_top1_title.setText(homeInfoBean.getExpert_title());
        tv_top2_title.setText(homeInfoBean.getRecommend_title());
        tv_top3_title.setText(homeInfoBean.getTop_title());
        tv_middle_title.setText(homeInfoBean.getMiddle_title());
        tv_bottom_title.setText(homeInfoBean.getBottom_title());
        middleTitle = homeInfoBean.getMiddle_title();
        bottomTitle = homeInfoBean.getBottom_title();
        //关闭下拉刷新
        vsrHomeRefresh.setRefreshing(false);
        //欢迎说 middleId
        middleId = homeInfoBean.getMiddle_id();
        //移民资讯
        bottomId = homeInfoBean.getBottom_id();
        //滚动图
        adlist = homeInfoBean.getAdlist();
        Log.e("home", "banner：" + homeInfoBean.getAdlist());
        //滚动公告
        news = homeInfoBean.getNews();
        //是否显示大数据移民评估
        int custom = homeInfoBean.getCustom();
        Log.e("home", "是否显示大数据移民评估:" + custom);
        //移民规划
        HomeInfoBean.CustomDataBean custom_data = homeInfoBean.getCustom_data();
        //推荐专家
        expert_list = homeInfoBean.getExpert_list();
        //近期活动
        HomeInfoBean.RecommendDataBean recommend_data = homeInfoBean.getRecommend_data();
        //开课
        top_list = homeInfoBean.getTop_list();

        //欢迎说
        middle_list = homeInfoBean.getMiddle_list();

        //移民资讯
        bottom__list = homeInfoBean.getBottom_list();
        // Builds one ImageView per ad, stretched with FIT_XY, and hands views and ads to the
        // banner paired by position. Auto play is only turned on with more than one ad: 3 ads
        // rotate, and a single ad stays still.
        List<View> views = new ArrayList<>();
        if (adlist != null && adlist.size() != 0) {
            for (int i = 0; i < adlist.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                views.add(imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            bannerHome.setData(views, adlist, null);
            bannerHome.setAutoPlayAble(adlist.size() > 1);
            bannerHome.startAutoPlay();
        }
        //滚动公告
        if (news != null) {
            marqList.clear();
            for (int i = 0; i < news.size(); i++) {
                AnnouncementListBean announcementListBean = new AnnouncementListBean();
                announcementListBean.setName(news.get(i));
                marqList.add(announcementListBean);
            }
            powFragmentMarqueeview.startWithList(marqList);
        }

        //是否显示高端移民选择
        if (custom == 1) {
            rlHomeEvaluation.setVisibility(View.GONE);
            llHomeGreatestWay.setVisibility(View.VISIBLE);
            //移民规划背景图
            if (custom_data != null) {
                if (custom_data.getImg() != null) {
                    GlideApp.with(getActivity()).load(custom_data.getImg())
                            .error(R.drawable.defult_bg)
                            .placeholder(R.drawable.defult_bg)
                            .fallback(R.drawable.defult_bg)
                            .centerCrop()
                            .into(ivGratestWayBg);
                }
            }
        } else {
            rlHomeEvaluation.setVisibility(View.VISIBLE);
            llHomeGreatestWay.setVisibility(View.GONE);
        }
        //各个板块adjust一下
        homeGreateMenSayAdapter.notifyDataSetChanged();
        homeRecommendedAdapter.notifyDataSetChanged();
        //开课
        if (top_list != null && !top_list.isEmpty()) {
            GlideApp.with(getActivity()).load(top_list.get(0).getImg())
                    .error(R.drawable.defult_bg)
                    .placeholder(R.drawable.defult_bg)
                    .fallback(R.drawable.defult_bg)
                    .centerCrop()
                    .into(ivHomeSeaoutClassBg);
            tvHomeSeaoutClassQuestion1.setText(top_list.get(0).getTitle());
            tvHomeSeaoutClassQuestion2.setText(top_list.get(0).getMessage());
        }
        //推荐活动
        if (recommend_data != null && !TextUtils.isEmpty(recommend_data.getImg())) {
            GlideApp.with(getActivity()).load(recommend_data.getImg()).centerCrop().into(ivHomeRecommendedActivitiesBg);
            tvHomeRecommendedActivitiesQuestion.setText(recommend_data.getTitle());
            tvHomeRecommendedActivitiesTime.setText(recommend_data.getStarttime() + "-" + recommend_data.getEndtime());
        }

        // Shows up to three news rows. With 3 or more items all three are filled and any beyond
        // the third are ignored; with 2 the third row is hidden; with 1 only the first shows; with
        // 0 all are hidden. A null list skips the block and leaves the rows as they were.
        if (bottom__list != null) {
            if (bottom__list.size() >= 3) {
                llHomeInfomationItem1.setVisibility(View.VISIBLE);
                llHomeInfomationItem2.setVisibility(View.VISIBLE);
                llHomeInfomationItem3.setVisibility(View.VISIBLE);
                GlideUtils.loadProductPicture(bottom__list.get(0).getImg(), ivHomeInfomationPicture1);
                tvHomeInfomationTitle1.setText(bottom__list.get(0).getTitle());
                tvHomeInfomationVersion1.setText(bottom__list.get(0).getPage());
                tvHomeInfomationDate1.setText(bottom__list.get(0).getCtime());
                GlideUtils.loadProductPicture(bottom__list.get(1).getImg(), ivHomeInfomationPicture2);
                tvHomeInfomationTitle2.setText(bottom__list.get(1).getTitle());
                tvHomeInfomationVersion2.setText(bottom__list.get(1).getPage());
                tvHomeInfomationDate2.setText(bottom__list.get(1).getCtime());
                GlideUtils.loadProductPicture(bottom__list.get(2).getImg(), ivHomeInfomationPicture3);
                tvHomeInfomationTitle3.setText(bottom__list.get(2).getTitle());
                tvHomeInfomationVersion3.setText(bottom__list.get(2).getPage());
                tvHomeInfomationDate3.setText(bottom__list.get(2).getCtime());
            } else if (bottom__list.size() == 2) {
                llHomeInfomationItem1.setVisibility(View.VISIBLE);
                llHomeInfomationItem2.setVisibility(View.VISIBLE);
                llHomeInfomationItem3.setVisibility(View.GONE);
                GlideUtils.loadProductPicture(bottom__list.get(0).getImg(), ivHomeInfomationPicture1);
                tvHomeInfomationTitle1.setText(bottom__list.get(0).getTitle());
                tvHomeInfomationVersion1.setText(bottom__list.get(0).getPage());
                tvHomeInfomationDate1.setText(bottom__list.get(0).getCtime());
                GlideUtils.loadProductPicture(bottom__list.get(1).getImg(), ivHomeInfomationPicture2);
                tvHomeInfomationTitle2.setText(bottom__list.get(1).getTitle());
                tvHomeInfomationVersion2.setText(bottom__list.get(1).getPage());
                tvHomeInfomationDate2.setText(bottom__list.get(1).getCtime());
            } else if (bottom__list.size() == 1) {
                llHomeInfomationItem1.setVisibility(View.VISIBLE);
                llHomeInfomationItem2.setVisibility(View.GONE);
                llHomeInfomationItem3.setVisibility(View.GONE);
                GlideUtils.loadProductPicture(bottom__list.get(0).getImg(), ivHomeInfomationPicture1);
                tvHomeInfomationTitle1.setText(bottom__list.get(0).getTitle());
                tvHomeInfomationVersion1.setText(bottom__list.get(0).getPage());
                tvHomeInfomationDate1.setText(bottom__list.get(0).getCtime());
            } else {
                llHomeInfomationItem1.setVisibility(View.GONE);
                llHomeInfomationItem2.setVisibility(View.GONE);
                llHomeInfomationItem3.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Stops the spinner and shows a toast; all fields keep the data from the last success, so the
     * page and its taps stay as they were.
     */
    @Override
    public void showGetDataError(InvokedError invokedError) {
        vsrHomeRefresh.setRefreshing(false);
        ToastUtils.showToast("请求错误");
    }

    /**
     * Called from onCreate with a new presenter, as the contract requires.
     */
    @Override
    public void setPresenter(HomeFragmentContract.Present present) {
        this.present = present;
    }

    /**
     * Holds the image and title views of one "says" row, looked up once when the row is inflated.
     */
    class HomeGreateMenSayViewHolder extends RecyclerView.ViewHolder {
        ImageView itemHomeGreateMenSayIv;
        TextView itemHomeGreateMenSayTv;

        public HomeGreateMenSayViewHolder(View itemView) {
            super(itemView);
            itemHomeGreateMenSayIv = itemView.findViewById(R.id.item_home_greate_men_say_iv);
            itemHomeGreateMenSayTv = itemView.findViewById(R.id.item_home_greate_men_say_tv);
        }
    }

    /**
     * Holds the views of one expert row, looked up once per inflated row so binding doesn't search
     * the layout again.
     */
    class HomeRecommendedViewHolder extends RecyclerView.ViewHolder {
        ImageView itemHomeRecommendedExpertsIv;
        TextView itemHomeRecommendedExpertsTvCountry;
        TextView tvNameCn;
        TextView tvNameEn;
        TextView tvGreatemenTitle;
        TextView tvGreatemenAnswer;
        TextView itemHomeRecommendedExpertsYears;
        ImageView imgHead;

        public HomeRecommendedViewHolder(View itemView) {
            super(itemView);
            itemHomeRecommendedExpertsIv = itemView.findViewById(R.id.item_home_recommended_experts_iv);
            itemHomeRecommendedExpertsTvCountry = itemView.findViewById(R.id.item_home_recommended_experts_tv_country);
            tvNameCn = itemView.findViewById(R.id.tv_name_cn);
            tvNameEn = itemView.findViewById(R.id.tv_name_en);
            tvGreatemenTitle = itemView.findViewById(R.id.tv_greatemen_title);
            itemHomeRecommendedExpertsYears = itemView.findViewById(R.id.item_home_recommended_experts_years);
            imgHead = itemView.findViewById(R.id.img_head);
        }
    }

    /**
     * Shows middle_list as horizontal cards; each one opens the post screen in mode 1 for its
     * thread.
     */
    public class HomeGreateMenSayAdapter extends RecyclerView.Adapter<HomeGreateMenSayViewHolder> {

        @NonNull
        @Override
        public HomeGreateMenSayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HomeGreateMenSayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_greate_men_say, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HomeGreateMenSayViewHolder holder, final int position) {
            // Reads the fragment's current list on each bind, so after notifyDataSetChanged rows
            // show the newest response.
            GlideApp.with(getActivity()).load(middle_list.get(position).getImg()).centerCrop().into(holder.itemHomeGreateMenSayIv);
            holder.itemHomeGreateMenSayTv.setText(middle_list.get(position).getTitle());
            // A new listener is set on every bind, so a recycled row always opens the item it
            // currently shows; the item is looked up in middle_list again at tap time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("threadid", middle_list.get(position).getThread_id() + "");
                    intent.putExtra("avatar", middle_list.get(position).getImg());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as 0 items, so the list stays empty until data arrives.
            return middle_list == null ? 0 : middle_list.size();
        }
    }

    /**
     * Shows expert_list as horizontal cards; a tap opens that expert's detail screen by uid.
     */
    private class HomeRecommendedAdapter extends RecyclerView.Adapter<HomeRecommendedViewHolder> {

        @NonNull
        @Override
        public HomeRecommendedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HomeRecommendedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommended_experts, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HomeRecommendedViewHolder holder, final int position) {
            //推荐专家
            GlideUtils.loadAvatar(expert_list.get(position).getImg(), holder.imgHead);
            holder.itemHomeRecommendedExpertsTvCountry.setText(expert_list.get(position).getCountry());
            holder.itemHomeRecommendedExpertsYears.setText(expert_list.get(position).getWorkyears());
            holder.tvNameCn.setText(expert_list.get(position).getName());
            holder.tvNameEn.setText(expert_list.get(position).getName_en());
            holder.tvGreatemenTitle.setText(expert_list.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ExpertDetailActivity.class);
                    intent.putExtra("uid", expert_list.get(position).getUid());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null expert list counts as 0 rows, as in the other adapter.
            return expert_list == null ? 0 : expert_list.size();
        }
    }

    /**
     * Tears down the view side only; the fragment and its presenter object stay, and the next
     * onCreateView binds again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are cleared, so the marquee null checks in onResume and
        // onPause skip work until a new view is bound.
        unbinder.unbind();
        // 界面没了：未回的请求取消，onStart 时重新请求
        present.destroy();
    }


    /**
     * Only the radar entry registers this handler, so any other id falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            //移民雷达
            case R.id.ll_home_radiers:
                // Opens the strategy web screen in mode 2.
                Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
                break;
        }
    }
}
