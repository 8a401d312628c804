/*
 * RecyclerView adapter base that appends one footer row after the data rows. getItemCount and
 * getItemViewType reserve the last position for the footer. onCreateViewHolder and
 * onBindViewHolder send data rows to the subclass hooks and build and bind the footer themselves.
 * setHasMore switches the footer text between the loading and end messages.
 */
package com.telteria.bm.loadmorelib;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带“加载更多”底部行的列表适配器：数据行在前（position 即 getDataList() 的下标），最后一行是底部行。
 * 子类只实现 onCreateViewHolderSuper / onBindViewHolderSuper，它们只用于数据行。
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 marks the footer, so subclass view types must never equal it; data rows report 0 unless
     * getItemViewType is overridden.
     */
    private static final int TYPE_FOOTER = -1;

    private final List<T> dataList = new ArrayList<>();
    private boolean hasMore;

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Only appends and sends no notify call, so the caller must notify the adapter afterward or
     * the list will not redraw; a null list throws.
     */
    public void addAll(List<T> list) {
        dataList.addAll(list);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType);

    /**
     * Does nothing by default; subclasses override it to bind data rows, where position is an
     * index into getDataList().
     */
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
    }

    void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // dataList.size() is the footer's position, so only the footer row is rebound; for
        // example, with 10 items the footer sits at position 10.
        notifyItemChanged(dataList.size());
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty list reports one row.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the data size is the footer; every earlier position is a data
        // row.
        return position == dataList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return onCreateViewHolderSuper(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        // Converts 12 dp to pixels: at density 2.0 this gives 24 px of top and bottom padding.
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is created because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindViewHolderSuper(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        footer.setText(hasMore ? "正在加载..." : "没有更多了");
        // The footer is GONE while there is no data, so an empty list shows neither the loading
        // text nor the end text.
        footer.setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
