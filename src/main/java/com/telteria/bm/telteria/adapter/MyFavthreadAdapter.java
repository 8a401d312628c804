/*
 * Lists favourited threads as shared rows. A tap opens the thread in PostDetailsActivity with
 * status 1, its id, and the author's avatar and name.
 */
package com.telteria.bm.telteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telteria.bm.httplib.beans.MyFavthreadBean;
import com.telteria.bm.telteria.activity.PostDetailsActivity;

/**
 * 收藏的帖子：标题、作者、时间和浏览/评论数；点击打开帖子
 */
public class MyFavthreadAdapter extends RowAdapter<MyFavthreadBean.Favthread> {
    private Context context;

    public MyFavthreadAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bind(View row, MyFavthreadBean.Favthread item) {
        // The author goes in the content slot, and the time slot carries the counts: ctime
        // "10:00", 5 views and 2 replies give "10:00 · 浏览 5 · 评论 2".
        fill(row, item.getTitle(), item.getUsername(),
                item.getCtime() + " · 浏览 " + item.getViews() + " · 评论 " + item.getReplys(), item.getImg());
    }

    @Override
    protected void onItemClick(MyFavthreadBean.Favthread item) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("status", 1);
        intent.putExtra("threadid", item.getThread_id());
        intent.putExtra("avatar", item.getAvatar());
        intent.putExtra("username", item.getUsername());
        context.startActivity(intent);
    }
}
