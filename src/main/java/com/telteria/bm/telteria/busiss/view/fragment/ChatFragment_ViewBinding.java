/*
 * Binds the chat fragment's image, notice row, chat list and refresh layout fields to views in the
 * fragment layout, and clears them on unbind. ChatFragment keeps the returned Unbinder and calls
 * unbind in onDestroyView.
 */
package com.telteria.bm.telteria.busiss.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telteria.bm.telteria.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Each view is required: a missing id or the wrong view type throws, and the message names the
   * field.
   */
  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.rlProjectsnotify = Utils.findRequiredViewAsType(source, R.id.rl_projectsnotify, "field 'rlProjectsnotify'", RelativeLayout.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.expertSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.expert_swiperefreshlayout, "field 'expertSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  /**
   * Nulling target first makes a repeated unbind throw IllegalStateException instead of running
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.rlProjectsnotify = null;
    target.rvChat = null;
    target.expertSwiperefreshlayout = null;
  }
}
