/*
 * Base list adapter that shows each item in the shared item_row layout. row builds each holder.
 * onBindViewHolderSuper takes the item at the position and hands it to the subclass's bind, which
 * fills the row, usually through fill. It then wires the whole row to onItemClick with that item.
 * row and fill are public and static, so they work without an adapter instance.
 */
package com.telteria.bm.telteria.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.apihelper.GlideUtils;

/**
 * 图片、标题、内容、时间的一行（item_row）：快讯、首页列表、国家页的项目、签证和热门共用
 */
public abstract class RowAdapter<T> extends LoadMoreAdapter<T> {

    public static View row(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
    }

    public static View fill(View row, String title, String content, String time, String img) {
        show((TextView) row.findViewById(R.id.tv_title), title);
        show((TextView) row.findViewById(R.id.tv_content), content);
        show((TextView) row.findViewById(R.id.tv_time), time);
        ImageView imageView = row.findViewById(R.id.iv_img);
        // Visibility is set in both cases because rows are reused: a row recycled from an item
        // with an image would otherwise keep showing it.
        imageView.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(img)) {
            GlideUtils.loadProductPicture(img, imageView);
        }
        return row;
    }

    private static void show(TextView textView, String text) {
        // Same rule for text: null or "" hides the view, so a missing content line takes no space.
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected abstract void bind(View row, T item);

    protected abstract void onItemClick(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row(parent)) {
        };
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click opens the item bound now, not whatever the position holds
        // later.
        final T item = getDataList().get(position);
        bind(holder.itemView, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }
}
