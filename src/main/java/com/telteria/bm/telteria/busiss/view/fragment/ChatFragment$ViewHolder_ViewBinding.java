/*
 * Binds the chat row holder's avatar, name, content, time and container fields to views in the
 * row, and clears them again on unbind.
 */
package com.telteria.bm.telteria.busiss.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telteria.bm.telteria.R;

public class ChatFragment$ViewHolder_ViewBinding implements Unbinder {
  private ChatFragment.ViewHolder target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws, and the message
   * names the field.
   */
  @UiThread
  public ChatFragment$ViewHolder_ViewBinding(ChatFragment.ViewHolder target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException instead of nulling the
   * fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.rlItem = null;
  }
}
