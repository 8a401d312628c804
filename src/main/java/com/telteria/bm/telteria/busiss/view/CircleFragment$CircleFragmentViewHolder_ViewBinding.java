/*
 * Binds the fourteen views of one circle list item into a CircleFragment.CircleFragmentViewHolder
 * and releases them again. The constructor looks up each view by id under source, the item's root
 * view, and stores it in the holder's matching field. unbind nulls the same fields and works only
 * once per binding, because it drops its target reference first. No listeners are set here, so
 * unbinding only releases view references.
 */
package com.telteria.bm.telteria.busiss.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telteria.bm.telteria.R;

public class CircleFragment$CircleFragmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private CircleFragment.CircleFragmentViewHolder target;

  @UiThread
  public CircleFragment$CircleFragmentViewHolder_ViewBinding(
      CircleFragment.CircleFragmentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // naming the field in the message. A layout missing any of these views therefore fails here,
    // not later through a null field.
    target.itemCircleIvHead = Utils.findRequiredViewAsType(source, R.id.item_circle_iv_head, "field 'itemCircleIvHead'", ImageView.class);
    target.itemCircleTvName = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_name, "field 'itemCircleTvName'", TextView.class);
    target.itemCircleTvLv = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_lv, "field 'itemCircleTvLv'", TextView.class);
    target.itemCircleTvManager = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_manager, "field 'itemCircleTvManager'", TextView.class);
    target.itemCircleTvDetailIn = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_detail_in, "field 'itemCircleTvDetailIn'", TextView.class);
    target.itemCircleTvTop = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_top, "field 'itemCircleTvTop'", TextView.class);
    target.itemCircleTvTitle = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_title, "field 'itemCircleTvTitle'", TextView.class);
    target.itemCircleTvContent = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_content, "field 'itemCircleTvContent'", TextView.class);
    target.itemCircleIvDes = Utils.findRequiredViewAsType(source, R.id.item_circle_iv_des, "field 'itemCircleIvDes'", ImageView.class);
    target.itemCircleTvDate = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_date, "field 'itemCircleTvDate'", TextView.class);
    target.itemCircleTvWatch = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_watch, "field 'itemCircleTvWatch'", TextView.class);
    target.itemCircleTvRead = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_read, "field 'itemCircleTvRead'", TextView.class);
    target.itemCircleTvLove = Utils.findRequiredViewAsType(source, R.id.item_circle_tv_love, "field 'itemCircleTvLove'", TextView.class);
    target.ll_thread = Utils.findRequiredViewAsType(source, R.id.ll_thread, "field 'll_thread'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before it is cleared, so the holder's views can still be
    // nulled while a second unbind call sees null and throws.
    CircleFragment.CircleFragmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCircleIvHead = null;
    target.itemCircleTvName = null;
    target.itemCircleTvLv = null;
    target.itemCircleTvManager = null;
    target.itemCircleTvDetailIn = null;
    target.itemCircleTvTop = null;
    target.itemCircleTvTitle = null;
    target.itemCircleTvContent = null;
    target.itemCircleIvDes = null;
    target.itemCircleTvDate = null;
    target.itemCircleTvWatch = null;
    target.itemCircleTvRead = null;
    target.itemCircleTvLove = null;
    target.ll_thread = null;
  }
}
