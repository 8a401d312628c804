/*
 * Shows the user's page at h5 "evaluate/<uid>"; status 2 titles it "移民规划", and any other value,
 * including a missing extra, titles it "我的评估".
 */
package com.telteria.bm.telteria.activity.webactivity;

import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 网页：用户的移民评估和规划（status 1 我的评估，2 首页的移民规划）
 */
public class MyEvaluateActivity extends WebActivity {

    @Override
    protected String getUrl() {
        setTitle(getIntent().getIntExtra("status", 1) == 2 ? "移民规划" : "我的评估");
        return h5("evaluate/" + SharedPreferencesUtils.getInstance().getString("uid"));
    }
}
