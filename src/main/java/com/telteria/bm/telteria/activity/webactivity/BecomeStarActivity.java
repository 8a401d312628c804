package com.telteria.bm.telteria.activity.webactivity;

import com.telteria.bm.baselib.BaseActivity;

public class BecomeStarActivity extends BaseActivity {
}
