/*
 * Handles both sign-up and password reset, chosen by the boolean extra findPass read once in
 * onCreate. In reset mode the title, button text and password hint change, and the repeat-password
 * field is shown. One click handler dispatches to RegisterPresent: the code button asks for a
 * verification code typed for the current mode, and the OK button either registers or resets. A
 * successful registration goes to LoginActivity.loggedIn, a successful reset closes the screen,
 * and errors are only logged.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.contract.RegisterContract;
import com.telteria.bm.telteria.busiss.present.RegisterPresent;


/**
 * 注册（手机号 + 验证码 + 密码）；extra findPass 为 true 时是找回密码（验证码 + 新密码）
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView, View.OnClickListener {
    private RegisterContract.Present present;
    private EditText etPhone, etCode, etPw, etRepw;
    /**
     * Fixed for the life of the activity; every branch in onClick depends on it.
     */
    private boolean findPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findPass = getIntent().getBooleanExtra("findPass", false);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPw = findViewById(R.id.et_pw);
        etRepw = findViewById(R.id.et_repw);
        if (findPass) {
            ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
            ((TextView) findViewById(R.id.btn_ok)).setText("重置密码");
            etPw.setHint("请输入新密码（至少6位）");
            etRepw.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_getcode).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        setPresenter(new RegisterPresent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
    }

    @Override
    public void onClick(View v) {
        // Phone and code are trimmed, but the passwords are passed exactly as typed.
        String mobile = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // 参数按接口的顺序传：验证码 (mobile, type, oauth)，注册 (mobile, code, type, pw, device)，找回密码 (type, mobile, code, newpw, renewpw)
        if (v.getId() == R.id.tv_getcode) {
            // The type string sets the code's purpose, "findpass" or "signup"; the third argument
            // is always empty here.
            present.requestData(mobile, findPass ? "findpass" : "signup", "");
        } else if (findPass) {
            // Both password fields are sent as typed; this screen does not compare them.
            present.requestFindPass("findpass", mobile, code, etPw.getText().toString(), etRepw.getText().toString());
        } else {
            // Reads the "device" value from the private preferences file named "sjl", or an empty
            // string when it was never stored.
            String device = getSharedPreferences("sjl", MODE_PRIVATE).getString("device", "");
            present.requestRegister(mobile, code, "signup", etPw.getText().toString(), device);
        }
    }

    @Override
    public void showGetDataSuccess(Object object) {
        // Moves focus to the code field once a code has been requested.
        etCode.requestFocus();
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
        Log.e("sjl", "获取验证码失败：" + invokedError);
    }

    @Override
    public void showRegisterSuccess(RegisterInfoBean registerInfoBean) {
        LoginActivity.loggedIn(this, registerInfoBean);
    }

    @Override
    public void showRegisterError(InvokedError invokedError) {
        Log.e("sjl", "注册失败：" + invokedError);
    }

    @Override
    public void showFindPassSuccess(Object object) {
        finish();
    }

    @Override
    public void showFindPassError(InvokedError invokedError) {
        Log.e("sjl", "找回密码失败：" + invokedError);
    }

    @Override
    public void setPresenter(RegisterContract.Present presenter) {
        this.present = presenter;
    }
}
