/*
 * Logs a user in by phone number plus either an SMS code or a password, with one input field
 * reused for both. Button clicks go to the presenter (requestData to send a code, requestLogin to
 * log in), and results come back through the show* callbacks. A successful login goes through the
 * static loggedIn, which stores the token and cookie, fetches user info to store the uid, then
 * posts a LoginEvent and finishes the screen whether or not that fetch succeeds.
 */
package com.telteria.bm.telteria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.httplib.beans.UserInfoBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.apihelper.UserInfoApiHelper;
import com.telteria.bm.telteria.busiss.contract.LoginContract;
import com.telteria.bm.telteria.busiss.present.LoginPresent;
import com.telteria.bm.telteria.event.LoginEvent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：手机号 + 短信验证码，或手机号 + 密码
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView, View.OnClickListener {
    private LoginContract.Present present;
    private EditText etPhone, etCode;
    private TextView tvGetcode, tvSwitch;
    // true: 密码登录，false: 验证码登录
    private boolean byPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetcode = findViewById(R.id.tv_getcode);
        tvSwitch = findViewById(R.id.tv_switch);
        tvGetcode.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_findpass).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        setPresenter(new LoginPresent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
    }

    /**
     * 验证码要绑定的第三方账号，登录页没有（见 BindPhoneNumberActivity）
     */
    protected String oauth() {
        return "";
    }

    @Override
    public void onClick(View v) {
        // The phone number is read once per click and trimmed, so the code request and the login
        // both get it without surrounding spaces.
        String mobile = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_getcode:
                // Asks for a code with purpose "signin"; oauth() is the hook a subclass overrides
                // to attach a third-party account.
                present.requestData(mobile, "signin", oauth());
                break;
            case R.id.tv_switch:
                byPassword = !byPassword;
                // The field is cleared on every switch so a half-typed code is never sent as a
                // password or the reverse; the input type, hint and code button then follow the
                // new mode.
                etCode.setText("");
                etCode.setHint(byPassword ? "请输入密码" : "请输入验证码");
                etCode.setInputType(byPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
                tvGetcode.setVisibility(byPassword ? View.GONE : View.VISIBLE);
                tvSwitch.setText(byPassword ? "验证码登录" : "密码登录");
                break;
            case R.id.btn_login:
                // Device id comes from the "sjl" preferences file and falls back to an empty
                // string when none was saved.
                String device = getSharedPreferences("sjl", MODE_PRIVATE).getString("device", "");
                // Login type is "password" or "sms", and the same field text is sent as the
                // password or the code.
                present.requestLogin(byPassword ? "password" : "sms", mobile, etCode.getText().toString().trim(), device);
                break;
            case R.id.tv_findpass:
                startActivity(new Intent(this, RegisterActivity.class).putExtra("findPass", true));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                // Registering replaces this screen, while the find-password path leaves it on the
                // back stack.
                finish();
                break;
        }
    }

    @Override
    public void showGetDataSuccess(Object object) {
        etCode.requestFocus();
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
        Log.e("sjl", "获取验证码失败：" + invokedError);
    }

    @Override
    public void showLoginSuccess(RegisterInfoBean registerInfoBean) {
        loggedIn(this, registerInfoBean);
    }

    /** 登录（或注册即登录）成功：保存 token 和 cookie，像我的页一样从用户信息保存 uid（聊天和我的网页要用），再通知各页面，关闭该页面 */
    static void loggedIn(final Activity screen, final RegisterInfoBean registerInfoBean) {
        // The token is saved before user info is fetched, so it is already stored when either
        // callback runs.
        SharedPreferencesUtils.getInstance().putString("token", registerInfoBean.getToken());
        SharedPreferencesUtils.getInstance().putString("cookie", DreamHttp.getLastCookie());
        // Both outcomes post LoginEvent type 1 and finish the screen; only success writes the uid,
        // so a failed fetch leaves any earlier uid in place.
        new UserInfoApiHelper().userInfo(registerInfoBean.getToken(), "", new ListenCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                SharedPreferencesUtils.getInstance().putString("uid", bean.getUid());
                EventBus.getDefault().post(new LoginEvent(1, registerInfoBean.getToken()));
                screen.finish();
            }

            @Override
            public void onFailure(InvokedError error) {
                EventBus.getDefault().post(new LoginEvent(1, registerInfoBean.getToken()));
                screen.finish();
            }
        });
    }

    @Override
    public void showLoginError(InvokedError invokedError) {
        Log.e("sjl", "登录失败：" + invokedError);
    }

    @Override
    public void setPresenter(LoginContract.Present presenter) {
        this.present = presenter;
    }
}
