package com.telteria.bm.telteria.activity;

import android.app.Activity;
import android.content.Intent;

import com.telteria.bm.baselib.BaseActivity;

public class ImmigrantDetailActivity extends BaseActivity {

    public static void luanch(String forumId, Activity activity) {
        Intent intent = new Intent(activity, ImmigrantDetailActivity.class);
        intent.putExtra("forumId", forumId);
        activity.startActivity(intent);
    }
}
