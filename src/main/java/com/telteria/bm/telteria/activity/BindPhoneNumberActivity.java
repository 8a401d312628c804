/*
 * Reuses LoginActivity's phone-and-code screen to bind a third-party account: it retitles the
 * screen, hides the links row and supplies an oauth string made of the account type and the
 * openId.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.telteria.R;

/**
 * 第三方账号（openId）未绑定时，用手机号 + 短信验证码绑定并登录。
 * extras: openId，wxOrqqOrsina 1 微信、2 QQ、3 微博
 */
public class BindPhoneNumberActivity extends LoginActivity {
    private static final String[] TYPES = {"openid_weixin", "openid_qq", "openid_weibo"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定手机号");
        ((TextView) findViewById(R.id.btn_login)).setText("绑定并登录");
        findViewById(R.id.ll_links).setVisibility(View.GONE);
    }

    @Override
    protected String oauth() {
        // wxOrqqOrsina 1 to 3 picks TYPES index 0 to 2 and defaults to 1; e.g. 2 with openId abc
        // gives openid_qq:abc, and a value outside 1 to 3 throws ArrayIndexOutOfBoundsException.
        return TYPES[getIntent().getIntExtra("wxOrqqOrsina", 1) - 1] + ":" + getIntent().getStringExtra("openId");
    }
}
