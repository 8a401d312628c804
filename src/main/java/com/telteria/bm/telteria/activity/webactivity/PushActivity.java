/*
 * Loads the "url" extra unchanged under a fixed title; a missing extra gives null and no page.
 */
package com.telteria.bm.telteria.activity.webactivity;

/**
 * 网页：推送里的链接（url）
 */
public class PushActivity extends WebActivity {

    @Override
    protected String getUrl() {
        setTitle("消息");
        return getIntent().getStringExtra("url");
    }
}
