/*
 * Connects MineFragment's view fields to the views of its layout and later clears them through
 * ButterKnife's Unbinder. The constructor looks up each id in source with
 * Utils.findRequiredViewAsType, which checks that the view exists, casts it to the named type and
 * stores it in the matching field of target. The string argument names the field in the error
 * raised when a view is missing or has another type. unbind reverses this: it nulls each field the
 * constructor set and drops the fragment reference, so the fragment holds no views once its layout
 * is gone. A second unbind throws IllegalStateException.
 */
package com.telteria.bm.telteria.busiss.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telteria.bm.telteria.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind and null afterwards, which is how unbind detects a repeated
   * call.
   */
  private MineFragment target;

  /**
   * Must run on the main thread, because it reads views.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    // Stored first so unbind can later reach the same fragment.
    this.target = target;

    // Every lookup is required: an id missing from source stops the constructor with an exception.
    // Fields assigned before the failing lookup stay set, and later ones stay unassigned, so the
    // layout passed in must contain all these views.
    target.imgBecomestar = Utils.findRequiredViewAsType(source, R.id.img_becomestar, "field 'imgBecomestar'", ImageView.class);
    target.imgLoginwx = Utils.findRequiredViewAsType(source, R.id.img_loginwx, "field 'imgLoginwx'", ImageView.class);
    target.imgLoginqq = Utils.findRequiredViewAsType(source, R.id.img_loginqq, "field 'imgLoginqq'", ImageView.class);
    target.imgLoginsina = Utils.findRequiredViewAsType(source, R.id.img_loginsina, "field 'imgLoginsina'", ImageView.class);
    target.layout_userlogin = Utils.findRequiredViewAsType(source, R.id.layout_userlogin, "field 'layout_userlogin'", LinearLayout.class);
    target.imgGps = Utils.findRequiredViewAsType(source, R.id.img_gps, "field 'imgGps'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.rlNologin = Utils.findRequiredViewAsType(source, R.id.rl_nologin, "field 'rlNologin'", RelativeLayout.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.imgAbout = Utils.findRequiredViewAsType(source, R.id.img_about, "field 'imgAbout'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    // The cast is checked, so changing this view's type in the layout means changing
    // CardView.class here as well.
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    // Only the id is looked up: tv_loginsetting is spelled differently from the field
    // tvLoginSetting, and the field name appears only in error text.
    target.tvLoginSetting = Utils.findRequiredViewAsType(source, R.id.tv_loginsetting, "field 'tvLoginSetting'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.llArticles = Utils.findRequiredViewAsType(source, R.id.ll_articles, "field 'llArticles'", LinearLayout.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llUserfeedback = Utils.findRequiredViewAsType(source, R.id.ll_userfeedback, "field 'llUserfeedback'", LinearLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.rlRunningprojects = Utils.findRequiredViewAsType(source, R.id.rl_runningprojects, "field 'rlRunningprojects'", RelativeLayout.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.rlEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_evaluate, "field 'rlEvaluate'", RelativeLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvCounty = Utils.findRequiredViewAsType(source, R.id.tv_county, "field 'tvCounty'", TextView.class);
    target.tvThink = Utils.findRequiredViewAsType(source, R.id.tv_think, "field 'tvThink'", TextView.class);
    target.tvArticlesnum = Utils.findRequiredViewAsType(source, R.id.tv_articlesnum, "field 'tvArticlesnum'", TextView.class);
    target.tvCommentnum = Utils.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'tvCommentnum'", TextView.class);
    target.tvFollownum = Utils.findRequiredViewAsType(source, R.id.tv_follownum, "field 'tvFollownum'", TextView.class);
    target.tvFansnum = Utils.findRequiredViewAsType(source, R.id.tv_fansnum, "field 'tvFansnum'", TextView.class);
    // Changing the refresh widget in the layout to another class also needs this type changed, or
    // the lookup fails.
    target.expertSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.expert_swiperefreshlayout, "field 'expertSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so clearing this.target does not lose the fragment whose fields
    // still need nulling.
    MineFragment target = this.target;
    // Guards against a second call after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Mirrors the constructor field by field; a view field added there must also be nulled here,
    // or the fragment keeps that view after unbind.
    target.imgBecomestar = null;
    target.imgLoginwx = null;
    target.imgLoginqq = null;
    target.imgLoginsina = null;
    target.layout_userlogin = null;
    target.imgGps = null;
    target.tv2 = null;
    target.tv1 = null;
    target.tvShow = null;
    target.rlNologin = null;
    target.tvPhonenum = null;
    target.llContent = null;
    target.imgAbout = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.cardview = null;
    target.ll1 = null;
    target.tvSetting = null;
    target.tvLoginSetting = null;
    target.imgHead = null;
    target.llArticles = null;
    target.llCollection = null;
    target.llComment = null;
    target.llFollow = null;
    target.llFans = null;
    target.llUserfeedback = null;
    target.llLogin = null;
    target.rlContent = null;
    target.tvLogin = null;
    target.rlRunningprojects = null;
    target.tvRegister = null;
    target.rlEvaluate = null;
    target.img2 = null;
    target.img = null;
    target.tvCounty = null;
    target.tvThink = null;
    target.tvArticlesnum = null;
    target.tvCommentnum = null;
    target.tvFollownum = null;
    target.tvFansnum = null;
    target.expertSwiperefreshlayout = null;
  }
}
