/*
 * User profile page for the uid extra: the user's details, follow and private-message actions, and
 * two tabs holding a CollectionFragment and a CommentFragment. After setup it requests the user
 * info through a UserInfoContract presenter; the reply fills the header and sets faved, which
 * decides whether the next follow tap adds or removes the follow. A successful follow reloads the
 * user info, so the button text comes back from the server rather than being flipped locally.
 * Starting a chat asks the server for a chat token and then logs in to the NIM SDK with it.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.AboutMeBean;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.httplib.beans.UserInfoBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;
import com.telteria.bm.scrolllayoutlib.ScrollableHelper;
import com.telteria.bm.scrolllayoutlib.ScrollableLayout;
import com.telteria.bm.telteria.DreamApplication;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.UserInfoContract;
import com.telteria.bm.telteria.busiss.present.UserInfoPresent;
import com.telteria.bm.telteria.busiss.view.fragment.CollectionFragment;
import com.telteria.bm.telteria.busiss.view.fragment.CommentFragment;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 用户（专家）的主页：他的信息，关注他，私信他；他收藏的帖子和他的评论（两个标签，
 * CollectionFragment 和 CommentFragment 从这里的 uid 读）。extras: uid
 */
public class ExpertDetailActivity extends BaseActivity implements UserInfoContract.UserInfoView {
    private UserInfoContract.Present present;
    private String uid;
    /**
     * Whether the viewer already follows this user, as last reported by the server; false until
     * the first user-info reply, so an early tap sends 1.
     */
    private boolean faved;
    /**
     * Both fragments are kept as fields so showTab can hand the visible one to the scrollable
     * layout's helper.
     */
    private CollectionFragment collectionFragment;
    private CommentFragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail);
        uid = getIntent().getStringExtra("uid");
        setPresenter(new UserInfoPresent(this));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to LoginActivity instead of sending a request with no usable
                // token.
                if (DreamApplication.getInstance().isLogin()) {
                    // 参数按接口的顺序：token, type, id, action
                    present.requestPostFavData(token(), "user", uid, faved ? "0" : "1");
                } else {
                    startActivity(new Intent(ExpertDetailActivity.this, LoginActivity.class));
                }
            }
        });
        findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not gated on login here; the chat button is only visible when the user info says
                // ischat is 1.
                present.requestCreateChat(token(), uid);
            }
        });
        collectionFragment = new CollectionFragment();
        commentFragment = new CommentFragment();
        // Both fragments are added at once and switched by visibility in showTab, so neither is
        // recreated when the tabs change.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_collection, collectionFragment)
                .replace(R.id.fl_comment, commentFragment).commit();
        findViewById(R.id.tv_tab_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        findViewById(R.id.tv_tab_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        // Opens on the collection tab; this runs after the fragments are created so the helper is
        // given a non-null container.
        showTab(false);
        present.requestUserInfo(token(), uid);
    }

    /**
     * Read from preferences on every call, so a login made from this page via LoginActivity is
     * used by the next request.
     */
    private static String token() {
        return SharedPreferencesUtils.getInstance().getString("token");
    }

    /**
     * comment true shows the comment tab: its label takes the main colour and the other gray, only
     * its frame stays visible, and the layout's helper is pointed at its fragment as the current
     * scrolling container.
     */
    private void showTab(boolean comment) {
        ((TextView) findViewById(R.id.tv_tab_collection)).setTextColor(getResources().getColor(comment ? R.color.gray : R.color.main));
        ((TextView) findViewById(R.id.tv_tab_comment)).setTextColor(getResources().getColor(comment ? R.color.main : R.color.gray));
        findViewById(R.id.fl_collection).setVisibility(comment ? View.GONE : View.VISIBLE);
        findViewById(R.id.fl_comment).setVisibility(comment ? View.VISIBLE : View.GONE);
        ScrollableHelper helper = ((ScrollableLayout) findViewById(R.id.scrollablelayout)).getHelper();
        helper.setCurrentScrollableContainer(comment ? commentFragment : collectionFragment);
    }

    @Override
    public void showGetUsetInfoSuccess(UserInfoBean userInfoBean) {
        ((TextView) findViewById(R.id.tv_name)).setText(userInfoBean.getUsername());
        GlideUtils.loadAvatar(this, userInfoBean.getAvatar(), (ImageView) findViewById(R.id.img_head));
        ((TextView) findViewById(R.id.tv_auth)).setText(userInfoBean.getAuth_show());
        ((TextView) findViewById(R.id.tv_sign)).setText(userInfoBean.getSign());
        ((TextView) findViewById(R.id.tv_country)).setText(userInfoBean.getTargetcountry() + " " + userInfoBean.getImmigration_status_show());
        ((TextView) findViewById(R.id.tv_counts)).setText("帖子 " + userInfoBean.getTotal_thread() + "  评论 " + userInfoBean.getTotal_post()
                + "  关注 " + userInfoBean.getTotal_follow() + "  粉丝 " + userInfoBean.getTotal_fan());
        // Only the exact string 1 counts as followed; anything else, null included, shows the
        // follow action.
        faved = "1".equals(userInfoBean.getIsfav());
        TextView follow = findViewById(R.id.tv_follow);
        follow.setText(faved ? "已关注" : "关注");
        // The follow button is hidden on one's own page, when isself is 1.
        follow.setVisibility("1".equals(userInfoBean.getIsself()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_chat).setVisibility("1".equals(userInfoBean.getIschat()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGetUsetInfoError(InvokedError invokedError) {
    }

    @Override
    public void showPostFavSuccess(Object postFavBean) {
        // Reloads the profile so the follow text and the fan count both come from the server.
        present.requestUserInfo(token(), uid);
    }

    @Override
    public void showPostFavError(InvokedError invokedError) {
    }

    /**
     * 私信：用聊天令牌登录云信（账号是自己的 uid）
     */
    @Override
    public void showCreateCharSuccess(YunXinIMBean yunXinIMBean) {
        // The NIM account is the viewer's own stored uid and the token is the user field of the
        // chat reply.
        LoginInfo info = new LoginInfo(SharedPreferencesUtils.getInstance().getString("uid"), yunXinIMBean.getUser());
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Success only records the account with NimUIKit; no chat screen is opened here.
                NimUIKit.setAccount(loginInfo.getAccount());
            }

            @Override
            public void onFailed(int code) {
                // A failed login shows the SDK's numeric code in a toast.
                Toast.makeText(ExpertDetailActivity.this, "登录失败" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("sjl", "登录聊天异常" + throwable);
            }
        });
    }

    @Override
    public void showCreateCharError(InvokedError invokedError) {
    }

    @Override
    public void showLoginSuccess(RegisterInfoBean registerInfoBean) {
    }

    @Override
    public void showLoginError(InvokedError invokedError) {
    }

    @Override
    public void showAboutSuccess(AboutMeBean aboutMeBean) {
    }

    @Override
    public void showAboutFavError(InvokedError invokedError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // present is always set in onCreate, so it is non-null here.
        present.destroy();
    }

    @Override
    public void setPresenter(UserInfoContract.Present presenter) {
        this.present = presenter;
    }
}
