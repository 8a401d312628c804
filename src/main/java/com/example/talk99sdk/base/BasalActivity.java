/*
 * Base screen that fixes the setup order in onCreate: set the layout, apply optional immersive
 * styling, then bind views, load data and configure the views, in that order.
 */
package com.example.talk99sdk.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * SDK 页面的基类：布局、沉浸式、视图、数据，再设置视图
 */
public abstract class BasalActivity extends Activity {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void viewOptions();

    protected void setImmersion() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that subclasses can look up views in initViews.
        setContentView(getLayoutId());
        setImmersion();
        initViews();
        initDatas();
        viewOptions();
    }

    /**
     * Lets anonymous inner classes in subclasses reach the activity without writing an outer-class
     * this.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * 确认对话框，点确定时执行 onOk
     */
    public void showDialog(String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null)
                .show();
    }
}
