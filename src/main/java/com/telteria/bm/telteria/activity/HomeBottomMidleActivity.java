package com.telteria.bm.telteria.activity;

import android.app.Activity;
import android.content.Intent;

import com.telteria.bm.baselib.BaseActivity;

public class HomeBottomMidleActivity extends BaseActivity {

    public static void lunch(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, HomeBottomMidleActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
