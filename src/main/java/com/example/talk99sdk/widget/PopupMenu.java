/*
 * Wraps the platform PopupMenu. ActionItems are collected in order, and each show builds a new
 * platform menu whose item ids are the list indexes. A click therefore maps back to the ActionItem
 * and its position for the listener.
 */
package com.example.talk99sdk.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.example.talk99sdk.item.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按消息弹出的菜单
 */
public class PopupMenu {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private Context context;
    private List<ActionItem> actions = new ArrayList<>();
    private OnItemOnClickListener listener;

    public PopupMenu(Context context, int width) {
        this.context = context;
    }

    public void addAction(ActionItem action) {
        actions.add(action);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        android.widget.PopupMenu menu = new android.widget.PopupMenu(context, anchor);
        for (int i = 0; i < actions.size(); i++) {
            // Id and order are both the index; e.g. the third action gets id 2, and a click on it
            // yields actions.get(2).
            menu.getMenu().add(0, i, i, actions.get(i).getItemText());
        }
        menu.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onItemClick(actions.get(item.getItemId()), item.getItemId());
                }
                // Returns true even when no listener is set, marking the click handled.
                return true;
            }
        });
        menu.show();
    }
}
