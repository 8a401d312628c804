/*
 * Opens password change and push settings, checks for an update and logs out, through
 * LogoutPresent. onCreate shows the bound phone number only when the phoneNum extra is non-empty.
 * It shows the logged-in section and the logout button only when the app reports a login. An
 * update response without a URL means there is no update; otherwise a dialog offers to open the
 * URL. A successful logout clears the stored token, uid and cookie, posts a LoginEvent and closes
 * the screen.
 */
package com.telteria.bm.telteria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.CheckUpDataBean;
import com.telteria.bm.telteria.DreamApplication;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.contract.LogoutContract;
import com.telteria.bm.telteria.busiss.present.LogoutPresent;
import com.telteria.bm.telteria.event.LoginEvent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：绑定的手机号（extra phoneNum，可无）、修改密码、推送设置、检查更新、退出登录
 */
public class SettingActivity extends BaseActivity implements LogoutContract.LogoutView, View.OnClickListener {
    private LogoutContract.Present present;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Login state is read once here; the visibility set below is not refreshed while the
        // screen stays open.
        boolean login = DreamApplication.getInstance().isLogin();
        String phoneNum = getIntent().getStringExtra("phoneNum");
        TextView tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setText("绑定手机：" + phoneNum);
        // Without phoneNum the label would read "绑定手机：null", but it is hidden in that case.
        tvPhone.setVisibility(TextUtils.isEmpty(phoneNum) ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_login).setVisibility(login ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_logout).setVisibility(login ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_changepwd).setOnClickListener(this);
        findViewById(R.id.tv_pushsetting).setOnClickListener(this);
        findViewById(R.id.tv_checkupdate).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        setPresenter(new LogoutPresent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
    }

    @Override
    public void onClick(View v) {
        // The token is read on every click, even for the two navigation items that do not use it.
        String token = SharedPreferencesUtils.getInstance().getString("token");
        switch (v.getId()) {
            case R.id.tv_changepwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.tv_pushsetting:
                startActivity(new Intent(this, PushSettingActivity.class));
                break;
            case R.id.tv_checkupdate:
                present.checkUpData(token);
                break;
            case R.id.btn_logout:
                present.logout(token);
                break;
        }
    }

    @Override
    public void showCheckUpDataSuccess(final CheckUpDataBean checkUpDataBean) {
        // An empty or null URL is taken to mean the app is already current.
        if (TextUtils.isEmpty(checkUpDataBean.getUrl())) {
            ToastUtils.showToast("已是最新版本");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("检查更新")
                .setMessage(checkUpDataBean.getTitle())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the URL to whatever app handles ACTION_VIEW for it, such as a
                        // browser.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(checkUpDataBean.getUrl())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    @Override
    public void showCheckUpDataError(InvokedError invokedError) {
        Log.e("sjl", "检查更新失败：" + invokedError);
    }

    @Override
    public void showLogoutSuccess(Object object) {
        // The stored values are overwritten with empty strings rather than removed.
        SharedPreferencesUtils.getInstance().putString("token", "");
        SharedPreferencesUtils.getInstance().putString("uid", "");
        SharedPreferencesUtils.getInstance().putString("cookie", "");
        // Subscribers on the default EventBus learn of the logout; the event carries 2 and an
        // empty string.
        EventBus.getDefault().post(new LoginEvent(2, ""));
        finish();
    }

    @Override
    public void showLogoutError(InvokedError invokedError) {
        // Failure is only logged; stored credentials are kept and the screen stays open.
        Log.e("sjl", "退出登录失败：" + invokedError);
    }

    @Override
    public void setPresenter(LogoutContract.Present presenter) {
        this.present = presenter;
    }
}
