/*
 * Shows the signed-in user's profile page, or a logged-out panel with login and register entries,
 * and routes taps to the related screens. onCreateView binds the views and asks a UserInfoPresent
 * for the about banner and, if DreamApplication reports a login, for the profile using the stored
 * token. The presenter answers through the show* callbacks, which fill the counters, cache profile
 * fields for later intents, store the uid and request chat credentials used to sign in to the NIM
 * AuthService. LoginEvent posts arriving through EventBus re-request the profile or switch back to
 * the logged-out panel. Third-party login runs authorization, then requestLogin, then
 * showLoginSuccess, which either saves the token and loads the profile or opens phone binding.
 */
package com.telteria.bm.telteria.busiss.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.telteria.DreamApplication;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.BindPhoneNumberActivity;
import com.telteria.bm.telteria.activity.ImmigrantTestActivity;
import com.telteria.bm.telteria.activity.LoginActivity;
import com.telteria.bm.telteria.activity.MyArticlesActivity;
import com.telteria.bm.telteria.activity.MyCollectionActivity;
import com.telteria.bm.telteria.activity.MyCommentActivity;
import com.telteria.bm.telteria.activity.MyContentActivity;
import com.telteria.bm.telteria.activity.MyFollowAndFansActivity;
import com.telteria.bm.telteria.activity.RegisterActivity;
import com.telteria.bm.telteria.activity.SettingActivity;
import com.telteria.bm.telteria.activity.UserFeedBackActivity;
import com.telteria.bm.telteria.activity.webactivity.BecomeStarActivity;
import com.telteria.bm.telteria.activity.webactivity.ImmigrationStrategyActivity;
import com.telteria.bm.telteria.activity.webactivity.MyEvaluateActivity;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.UserInfoContract;
import com.telteria.bm.telteria.busiss.present.UserInfoPresent;
import com.telteria.bm.telteria.event.LoginEvent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.GlideApp;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.AboutMeBean;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.httplib.beans.UserInfoBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;
import com.telteria.bm.utillib.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view side of UserInfoContract, and most clickable views share this one
 * OnClickListener, which switches on the view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, UserInfoContract.UserInfoView {

    @BindView(R.id.img_becomestar)
    ImageView imgBecomestar;
    @BindView(R.id.img_loginwx)
    ImageView imgLoginwx;
    @BindView(R.id.img_loginqq)
    ImageView imgLoginqq;
    @BindView(R.id.img_loginsina)
    ImageView imgLoginsina;
    @BindView(R.id.layout_userlogin)
    LinearLayout layout_userlogin;
    @BindView(R.id.img_gps)
    ImageView imgGps;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.rl_nologin)
    RelativeLayout rlNologin;
    @BindView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.img_about)
    ImageView imgAbout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    private TextView tv_login, tv_register;
    private LinearLayout ll_articles, ll_collection, ll_comment, ll_follow,
            ll_fans, ll_userfeedback;
    private TextView tv_articlesnum, tv_commentnum, tv_follownum, tv_fansnum;
    private RelativeLayout rl_runningprojects, rl_evaluate, rl_content;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_loginsetting)
    TextView tvLoginSetting;
    Unbinder unbinder;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.ll_articles)
    LinearLayout llArticles;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_userfeedback)
    LinearLayout llUserfeedback;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_runningprojects)
    RelativeLayout rlRunningprojects;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    /**
     * Set only through setPresenter in onCreateView, before any request, listener or event handler
     * can use it.
     */
    private UserInfoContract.Present present;
    /**
     * Assigned only when the profile marks the user as self; otherwise it keeps its earlier value,
     * starting at null, and is passed as an extra to the settings and content screens.
     */
    private String phoneNum;
    /**
     * Profile values cached by showGetUsetInfoSuccess so the content screen gets them as extras
     * without another request; all stay null until the first profile reply. openId is set during
     * third-party authorization, and custom decides where the evaluate entry leads.
     */
    private String targetCountry, ImmigrationStatusShow, sign, follow,
            fans, totalThread, totalPost, totalFavThread,
            aratar, sex, username, openId, custom;
    // third-party login platform: 1 = WeChat, 2 = QQ, 3 = Sina Weibo
    private int wxOrqqOrsina;
    /**
     * Link from the about reply, passed to ImmigrationStrategyActivity when the card is tapped;
     * null until showAboutSuccess has run.
     */
    private String url;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_county)
    TextView tvCounty;
    @BindView(R.id.tv_think)
    TextView tvThink;
    @BindView(R.id.tv_articlesnum)
    TextView tvArticlesnum;
    @BindView(R.id.tv_commentnum)
    TextView tvCommentnum;
    @BindView(R.id.tv_follownum)
    TextView tvFollownum;
    @BindView(R.id.tv_fansnum)
    TextView tvFansnum;
    @BindView(R.id.expert_swiperefreshlayout)
    SwipeRefreshLayout expertSwiperefreshlayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        // These lookups fill the underscore fields for ids that ButterKnife also binds;
        // initListener uses the underscore fields, so they must be assigned before it runs.
        tv_login = view.findViewById(R.id.tv_login);
        tv_register = view.findViewById(R.id.tv_register);
        tvSetting = view.findViewById(R.id.tv_setting);
        tvLoginSetting = view.findViewById(R.id.tv_loginsetting);
        rl_runningprojects = view.findViewById(R.id.rl_runningprojects);
        rl_evaluate = view.findViewById(R.id.rl_evaluate);
        ll_collection = view.findViewById(R.id.ll_collection);
        ll_articles = view.findViewById(R.id.ll_articles);
        ll_comment = view.findViewById(R.id.ll_comment);
        ll_follow = view.findViewById(R.id.ll_follow);
        ll_fans = view.findViewById(R.id.ll_fans);
        ll_userfeedback = view.findViewById(R.id.ll_userfeedback);
        tv_articlesnum = view.findViewById(R.id.tv_articlesnum);
        tv_commentnum = view.findViewById(R.id.tv_commentnum);
        tv_follownum = view.findViewById(R.id.tv_follownum);
        tv_fansnum = view.findViewById(R.id.tv_fansnum);
        rl_content = view.findViewById(R.id.rl_content);
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // The presenter must exist before the requests below and before any listener can fire.
        setPresenter(new UserInfoPresent(this));
        // The about banner is requested whatever the login state, with an empty argument.
        present.requestAboutData("");
        Log.e("sjl", "登录状态：" + DreamApplication.getInstance().isLogin());
        // When logged in, the panels are switched later by the profile reply; when not, the
        // logged-out panel is shown at once.
        if (DreamApplication.getInstance().isLogin()) {
            // The token is read under the key "token", which showLoginSuccess writes after a
            // third-party login.
            present.requestUserInfo(SharedPreferencesUtils.getInstance().getString("token"), "");
        } else {
            rlNologin.setVisibility(View.VISIBLE);
            layout_userlogin.setVisibility(View.GONE);
        }
        // Listeners are attached only after the presenter is set, so a tap or refresh always finds
        // it.
        initListener();
        return view;
    }

    /**
     * Attaches the shared click handler to every entry, plus separate handlers for the avatar and
     * the pull-to-refresh gesture.
     */
    private void initListener() {
        tv_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvLoginSetting.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_articles.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_userfeedback.setOnClickListener(this);
        imgBecomestar.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        imgLoginwx.setOnClickListener(this);
        imgLoginqq.setOnClickListener(this);
        imgLoginsina.setOnClickListener(this);
        rl_runningprojects.setOnClickListener(this);
        rlEvaluate.setOnClickListener(this);
        cardview.setOnClickListener(this);
        // Opens the same screen with the same extras as the rl_content entry; every extra is null
        // if no profile has loaded yet.
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyContentActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                intent.putExtra("targetCountry", targetCountry);
                intent.putExtra("ImmigrationStatusShow", ImmigrationStatusShow);
                intent.putExtra("sign", sign);
                intent.putExtra("follow", follow);
                intent.putExtra("fans", fans);
                intent.putExtra("totalThread", totalThread);
                intent.putExtra("totalPost", totalPost);
                intent.putExtra("totalFavThread", totalFavThread);
                intent.putExtra("aratar", aratar);
                intent.putExtra("sex", sex);
                intent.putExtra("username", username);
                startActivity(intent);
            }
        });
        // A refresh sends one or two requests, and each of the success and error callbacks for
        // both calls setRefreshing(false), so the spinner stops at the first reply rather than the
        // last.
        expertSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (DreamApplication.getInstance().isLogin()) {
                    present.requestUserInfo(SharedPreferencesUtils.getInstance().getString("token"), "");
                    present.requestAboutData("");
                } else {
                    present.requestAboutData("");
                }

            }
        });

    }

    /**
     * Entries guarded by DreamApplication.isLogin open LoginActivity when logged out; the others
     * open their screen directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardview:
                // Passes the about url, which is still null if the about reply has not arrived.
                Intent intent3 = new Intent(getContext(), ImmigrationStrategyActivity.class);
                intent3.putExtra("about", url);
                intent3.putExtra("status", 14);
                startActivity(intent3);
                break;
            case R.id.rl_evaluate:
                if (DreamApplication.getInstance().isLogin()) {
                    // custom is matched as a substring: "1" or "21" both open MyEvaluateActivity
                    // with status 1, while null, empty or "0" opens the test screen.
                    if (custom != null && custom.contains("1")) {
                        Intent intent2 = new Intent(getContext(), MyEvaluateActivity.class);
                        intent2.putExtra("status", 1);
                        startActivity(intent2);
                    } else {
                        startActivity(new Intent(getContext(), ImmigrantTestActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.rl_runningprojects:
                if (DreamApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                    intent.putExtra("status", 12);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.img_loginwx:
                // The code must be set before authorization starts, because onComplete reads this
                // field later to pick the login type and the openId source.
                wxOrqqOrsina = 1;
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.img_loginqq:
                wxOrqqOrsina = 2;
                authorization(SHARE_MEDIA.QQ);
                break;
            case R.id.img_loginsina:
                wxOrqqOrsina = 3;
                authorization(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_loginsetting:
                // Unlike the tv_setting entry, this one passes the cached phone number to the
                // settings screen.
                Intent intent = new Intent(getContext(), SettingActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.rl_content:
                Intent intent2 = new Intent(getContext(), MyContentActivity.class);
                intent2.putExtra("phoneNum", phoneNum);
                intent2.putExtra("targetCountry", targetCountry);
                intent2.putExtra("ImmigrationStatusShow", ImmigrationStatusShow);
                intent2.putExtra("sign", sign);
                intent2.putExtra("follow", follow);
                intent2.putExtra("fans", fans);
                intent2.putExtra("totalThread", totalThread);
                intent2.putExtra("totalPost", totalPost);
                intent2.putExtra("totalFavThread", totalFavThread);
                intent2.putExtra("aratar", aratar);
                intent2.putExtra("sex", sex);
                intent2.putExtra("username", username);
                startActivity(intent2);
                break;
            case R.id.ll_collection:
                if (DreamApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), MyCollectionActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;
            case R.id.ll_articles:
                // The articles and comment entries open without a login check, unlike collection
                // and feedback.
                startActivity(new Intent(getContext(), MyArticlesActivity.class));
                break;
            case R.id.ll_comment:
                startActivity(new Intent(getContext(), MyCommentActivity.class));
                break;
            case R.id.ll_follow:
                // The follow entry passes status 1 and the fans entry status 2, each with the uid
                // stored by the last profile success; the uid may be absent if no profile has
                // loaded.
                Intent intent1 = new Intent(getContext(), MyFollowAndFansActivity.class);
                intent1.putExtra("status", 1);
                intent1.putExtra("uid", SharedPreferencesUtils.getInstance().getString("uid"));
                startActivity(intent1);
                break;
            case R.id.ll_fans:
                Intent intent4 = new Intent(getContext(), MyFollowAndFansActivity.class);
                intent4.putExtra("status", 2);
                intent4.putExtra("uid", SharedPreferencesUtils.getInstance().getString("uid"));
                startActivity(intent4);
                break;
            case R.id.ll_userfeedback:
                if (DreamApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), UserFeedBackActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.img_becomestar:
                startActivity(new Intent(getActivity(), BecomeStarActivity.class));
                break;
        }
    }

    /**
     * Runs on the main thread because it changes views: status 1 loads the profile with the
     * event's token, 2 shows the logged-out panel, 3 reloads with the stored token, and any other
     * status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginStatus(LoginEvent event) {
        Log.e("sjl", "收到evevt" + event.getStatus());
        if (event.getStatus() == 1) {
            //登录成功
            present.requestUserInfo(event.getToken(), "");
        } else if (event.getStatus() == 2) {
            //退出登录
            rlNologin.setVisibility(View.VISIBLE);
            layout_userlogin.setVisibility(View.GONE);
        }else if(event.getStatus() == 3){
            present.requestUserInfo(SharedPreferencesUtils.getInstance().getString("token"), "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released after super, and the presenter and the EventBus registration are
        // released in the same step.
        unbinder.unbind();
        // 与 onCreateView 成对：界面重建时重新注册、重新请求
        present.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the logged-in panel from the profile reply and caches its values for the content
     * screen intents.
     */
    @Override
    public void showGetUsetInfoSuccess(UserInfoBean mineInfoBean) {
        // Chat credentials are requested first; that reply is handled by showCreateCharSuccess,
        // which also needs the uid stored just below.
        present.requestCreateChat(SharedPreferencesUtils.getInstance().getString("token"), "89");
        Log.e("sjl", "获取用户信息成功");
        rlNologin.setVisibility(View.GONE);
        layout_userlogin.setVisibility(View.VISIBLE);
        // The uid stored here is later read by the follow and fans intents and used as the NIM
        // account.
        SharedPreferencesUtils.getInstance().putString("uid", mineInfoBean.getUid());
        if (mineInfoBean.getIsself().contains("1")) {
            phoneNum = mineInfoBean.getMobile();
        }
        // The username, not the phone number, is what appears in tvPhonenum.
        tvPhonenum.setText(mineInfoBean.getUsername());
        tvCounty.setText(mineInfoBean.getTargetcountry());
        tvThink.setText(mineInfoBean.getImmigration_status_show());
        tvArticlesnum.setText(mineInfoBean.getTotal_thread());
        tvCommentnum.setText(mineInfoBean.getTotal_post());
        tvFollownum.setText(mineInfoBean.getTotal_follow());
        tvFansnum.setText(mineInfoBean.getTotal_fan());
        GlideUtils.loadAvatar(mineInfoBean.getAvatar(), imgHead);
        targetCountry = mineInfoBean.getTargetcountry();
        ImmigrationStatusShow = mineInfoBean.getImmigration_status_show();
        sign = mineInfoBean.getSign();
        follow = mineInfoBean.getTotal_follow();
        fans = mineInfoBean.getTotal_fan();
        totalThread = mineInfoBean.getTotal_thread();
        totalPost = mineInfoBean.getTotal_post();
        totalFavThread = mineInfoBean.getTotal_fav_thread();
        aratar = mineInfoBean.getAvatar();
        sex = mineInfoBean.getGender_show();
        username = mineInfoBean.getUsername();
        rlNologin.setVisibility(View.GONE);
        layout_userlogin.setVisibility(View.VISIBLE);
        custom = mineInfoBean.getCustom();
        // A non-empty auth_show hides the become-star image and shows the label; an empty one
        // leaves both views as they were.
        if (!TextUtils.isEmpty(mineInfoBean.getAuth_show())) {
            imgBecomestar.setVisibility(View.GONE);
            tvShow.setVisibility(View.VISIBLE);
            tvShow.setText(mineInfoBean.getAuth_show());
        }
        // Ends a pull-to-refresh if one is running; it does nothing when none is.
        expertSwiperefreshlayout.setRefreshing(false);
    }

    /**
     * Stops the spinner and shows the server message as a toast; the panels keep their current
     * state.
     */
    @Override
    public void showGetUsetInfoError(InvokedError error) {
        Log.e("sjl", "错误：" + error.toString());
        expertSwiperefreshlayout.setRefreshing(false);
        ToastUtils.showToast(error.getMessage());
    }

    /**
     * An empty or null alert means the login worked: the token and the last HTTP cookie are saved,
     * then the profile is loaded with that token.
     */
    @Override
    public void showLoginSuccess(RegisterInfoBean registerInfoBean) {
        if (TextUtils.isEmpty(registerInfoBean.getAlert())) {
            SharedPreferencesUtils.getInstance().putString("token", registerInfoBean.getToken());
            SharedPreferencesUtils.getInstance().putString("cookie", DreamHttp.getLastCookie());
            present.requestUserInfo(registerInfoBean.getToken(), "");
        } else if (registerInfoBean.getAlert().contains("OpenidNotFound")) {
            Intent intent = new Intent(getContext(), BindPhoneNumberActivity.class); //openId未找到，进入绑定手机号界面
            intent.putExtra("openId", openId);
            intent.putExtra("wxOrqqOrsina", wxOrqqOrsina);
            startActivity(intent);
        }
    }

    /**
     * Only shows the server message; the logged-out panel stays visible.
     */
    @Override
    public void showLoginError(InvokedError error) {
        ToastUtils.showToast(error.getMessage());
    }

    /**
     * Signs in to the chat service, using the stored uid as the account and the credential from
     * the reply as the token.
     */
    @Override
    public void showCreateCharSuccess(YunXinIMBean createCharBean) {
        Log.e("sjl", "云信登录成功");
        LoginInfo info = new LoginInfo(SharedPreferencesUtils.getInstance().getString("uid"), createCharBean.getUser());
        RequestCallback callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                        Log.e("sjl", "登录聊天成功");
                        // The UI kit is given the account that the chat service confirmed.
                        NimUIKit.setAccount(loginInfo.getAccount());
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e("sjl", "登录聊天失败" + i);
                        Toast.makeText(getContext(), "登录失败" + i, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.e("sjl", "登录聊天异常" + throwable);
                    }
                };
        // The login call returns at once, and the outcome arrives later through the callback
        // above.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @Override
    public void showCreateCharError(InvokedError error) {

    }

    @Override
    public void showPostFavSuccess(Object object) {

    }

    @Override
    public void showPostFavError(InvokedError error) {

    }

    /**
     * Loads the banner with Glide, using the same default drawable for placeholder, error and
     * fallback, so a null or failing image url still shows a background.
     */
    @Override
    public void showAboutSuccess(AboutMeBean aboutMeBean) {
        Log.e("sjl", "关于我们请求成功:" + aboutMeBean.getUrl());
        Log.e("sjl", "关于我们请求成功:" + aboutMeBean.getImg());
        GlideApp.with(getActivity())
                .load(aboutMeBean.getImg())
                .error(R.drawable.defult_bg)
                .placeholder(R.drawable.defult_bg)
                .fallback(R.drawable.defult_bg)
                .centerCrop()
                .into(imgAbout);
        // The url is stored here so the card tap can open it.
        url = aboutMeBean.getUrl();
        expertSwiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void showAboutFavError(InvokedError error) {
        // Only the spinner is reset; the banner and url keep their earlier values.
        expertSwiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void setPresenter(UserInfoContract.Present present) {
        this.present = present;
    }

    /**
     * Asks the share SDK for the user's profile on the chosen platform; the result comes back
     * asynchronously through the listener.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("sjl", "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                Log.e("sjl", "onComplete 授权完成");
                // Of the returned values, only openid and uid are used below.
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                //用户的昵称、头像等信息
                String name = data.get("name");//用户的昵称
                String gender = data.get("gender");//用户的性别
                String iconurl = data.get("iconurl");
                Log.e("sjl", "openId:" + uid);
                // The device value is read from the private preferences file "sjl", and an empty
                // string is sent if it was never stored.
                SharedPreferences sp = getContext().getSharedPreferences("sjl", Context.MODE_PRIVATE);
                // Codes 1 and 2 take the id from "openid" and code 3 from "uid", each sent with
                // its own login type; any other code sends no request. openId is kept for the
                // phone-binding intent in showLoginSuccess.
                if (wxOrqqOrsina == 1) {
                    openId = openid;
                    present.requestLogin("openid_weixin", "", openId, sp.getString("device", ""));
                } else if (wxOrqqOrsina == 2) {
                    openId = openid;
                    present.requestLogin("openid_qq", "", openId, sp.getString("device", ""));
                } else if (wxOrqqOrsina == 3) {
                    openId = uid;
                    present.requestLogin("openid_weibo", "", openId, sp.getString("device", ""));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Failures and cancels are only logged, so the user sees no message.
                Log.e("sjl", "onError 授权失败" + throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("sjl", "onCancel 授权取消");
            }
        });
    }

}
