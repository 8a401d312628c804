/*
 * Shows a CommentFragment inside fl_content. The fragment is added only when there is no saved
 * state, because after recreation the FragmentManager restores it and another add would duplicate
 * it.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.view.fragment.CommentFragment;

/**
 * 我的评论（CommentFragment，登录用户的 uid）
 */
public class MyCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CommentFragment()).commit();
        }
    }
}
