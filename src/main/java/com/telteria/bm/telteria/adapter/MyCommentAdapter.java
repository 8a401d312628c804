package com.telteria.bm.telteria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telteria.bm.httplib.beans.CommentBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;

public class MyCommentAdapter extends LoadMoreAdapter<CommentBean.Comment> {
    private Context context;

    public MyCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }
}
