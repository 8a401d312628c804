package com.telteria.bm.telteria.activity;

import com.telteria.bm.baselib.BaseActivity;

public class RegisterActivity extends BaseActivity {
}
