package com.telteria.bm.telteria.activity;

import com.telteria.bm.baselib.BaseActivity;

public class MyFollowAndFansActivity extends BaseActivity {
}
