/*
 * Bare RecyclerView holder that keeps only the item view, with no cached child views.
 */
package com.example.talk99sdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyViewHoder extends RecyclerView.ViewHolder {

    public MyViewHoder(View itemView) {
        super(itemView);
    }
}
