/*
 * Lists one user's comments as shared rows, with the comment text, whose post or comment it
 * answered, and the time. A tap opens the commented thread in PostDetailsActivity with status 1
 * and the thread id.
 */
package com.telteria.bm.telteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telteria.bm.httplib.beans.CommentBean;
import com.telteria.bm.telteria.activity.PostDetailsActivity;

/**
 * 一个用户的评论：评论内容、评论了谁的帖子或回复了谁的评论、时间；点击打开帖子
 */
public class MyCommentAdapter extends RowAdapter<CommentBean.Comment> {
    private Context context;

    public MyCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bind(View row, CommentBean.Comment item) {
        // A totype of "post" is worded as a reply to that user's comment; any other value, null
        // included, is worded as a comment on their post.
        String to = "post".equals(item.getTotype()) ? "回复了 " + item.getTousername() + " 的评论"
                : "评论了 " + item.getTousername() + " 的帖子";
        fill(row, item.getMessage(), to, item.getCtime(), item.getImg());
    }

    @Override
    protected void onItemClick(CommentBean.Comment item) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("status", 1);
        intent.putExtra("threadid", item.getThread_id());
        context.startActivity(intent);
    }
}
