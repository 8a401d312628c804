/*
 * Connects a CircleFragment to its inflated layout: forty-one views are looked up by id and
 * written into the fragment's fields. Eight of them also get click listeners that all forward to
 * the fragment's single onViewClicked(View). The constructor must run before the fragment reads
 * any bound field. unbind reverses it by nulling every field and removing the eight listeners, and
 * may be called only once. The eight clickable views are also kept in this object's own fields,
 * because the fragment's fields are cleared before the listeners are detached.
 */
package com.telteria.bm.telteria.busiss.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.view.customview.VerticalSwipeRefreshLayout;
import com.telteria.bm.scrolllayoutlib.ScrollableLayout;

public class CircleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; it is null once unbound, which makes a repeated unbind throw.
   */
  private CircleFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the fragment's fields
   * are nulled. There is one field per listener set in the constructor: mycircle, the six numbered
   * rows and the post-thread image.
   */
  private View mycircleLlView;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  private View ll4View;

  private View ll5View;

  private View ll6View;

  private View imgPostthreadView;

  /**
   * Views are read and listeners attached here, so the constructor is marked for the UI thread.
   */
  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up as a plain View, cast to the field's
    // type, saved for unbind and given a listener, in that order.
    View view;
    // The description names both the field and the method, so the exception for a missing id
    // mentions both uses of this view.
    view = Utils.findRequiredView(source, R.id.fragment_circle_ll_mycircle, "field 'fragmentCircleLlMycircle' and method 'onViewClicked'");
    // Bound as a TextView whatever its name suggests; castView throws if the view at this id is of
    // another class.
    target.fragmentCircleLlMycircle = Utils.castView(view, R.id.fragment_circle_ll_mycircle, "field 'fragmentCircleLlMycircle'", TextView.class);
    mycircleLlView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before an earlier debounced
    // click has been released, then calls doClick. target is final so the anonymous class can
    // capture it, which also keeps the fragment reachable from the view until the listener is
    // removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method and pass the clicked view, the only value that
        // tells the sources apart.
        target.onViewClicked(p0);
      }
    });
    // The six numbered blocks follow one pattern: an image, a country label, read and love
    // counters, then the enclosing row that takes the click. For example, block 3 fills
    // fragmentCircleIv3, TvCountry3, TvRead3 and TvLove3 and makes fragmentCircleLl3 clickable.
    target.fragmentCircleIv1 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_iv1, "field 'fragmentCircleIv1'", ImageView.class);
    target.fragmentCircleTvCountry1 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_country1, "field 'fragmentCircleTvCountry1'", TextView.class);
    target.fragmentCircleTvRead1 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_read1, "field 'fragmentCircleTvRead1'", TextView.class);
    target.fragmentCircleTvLove1 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_love1, "field 'fragmentCircleTvLove1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_circle_ll1, "field 'fragmentCircleLl1' and method 'onViewClicked'");
    target.fragmentCircleLl1 = Utils.castView(view, R.id.fragment_circle_ll1, "field 'fragmentCircleLl1'", LinearLayout.class);
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentCircleIv2 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_iv2, "field 'fragmentCircleIv2'", ImageView.class);
    target.fragmentCircleTvCountry2 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_country2, "field 'fragmentCircleTvCountry2'", TextView.class);
    target.fragmentCircleTvRead2 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_read2, "field 'fragmentCircleTvRead2'", TextView.class);
    target.fragmentCircleTvLove2 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_love2, "field 'fragmentCircleTvLove2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_circle_ll2, "field 'fragmentCircleLl2' and method 'onViewClicked'");
    target.fragmentCircleLl2 = Utils.castView(view, R.id.fragment_circle_ll2, "field 'fragmentCircleLl2'", LinearLayout.class);
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentCircleIv3 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_iv3, "field 'fragmentCircleIv3'", ImageView.class);
    target.fragmentCircleTvCountry3 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_country3, "field 'fragmentCircleTvCountry3'", TextView.class);
    target.fragmentCircleTvRead3 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_read3, "field 'fragmentCircleTvRead3'", TextView.class);
    target.fragmentCircleTvLove3 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_love3, "field 'fragmentCircleTvLove3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_circle_ll3, "field 'fragmentCircleLl3' and method 'onViewClicked'");
    target.fragmentCircleLl3 = Utils.castView(view, R.id.fragment_circle_ll3, "field 'fragmentCircleLl3'", LinearLayout.class);
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentCircleIv4 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_iv4, "field 'fragmentCircleIv4'", ImageView.class);
    target.fragmentCircleTvCountry4 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_country4, "field 'fragmentCircleTvCountry4'", TextView.class);
    target.fragmentCircleTvRead4 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_read4, "field 'fragmentCircleTvRead4'", TextView.class);
    target.fragmentCircleTvLove4 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_love4, "field 'fragmentCircleTvLove4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_circle_ll4, "field 'fragmentCircleLl4' and method 'onViewClicked'");
    target.fragmentCircleLl4 = Utils.castView(view, R.id.fragment_circle_ll4, "field 'fragmentCircleLl4'", LinearLayout.class);
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentCircleIv5 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_iv5, "field 'fragmentCircleIv5'", ImageView.class);
    target.fragmentCircleTvCountry5 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_country5, "field 'fragmentCircleTvCountry5'", TextView.class);
    target.fragmentCircleTvRead5 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_read5, "field 'fragmentCircleTvRead5'", TextView.class);
    target.fragmentCircleTvLove5 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_love5, "field 'fragmentCircleTvLove5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_circle_ll5, "field 'fragmentCircleLl5' and method 'onViewClicked'");
    target.fragmentCircleLl5 = Utils.castView(view, R.id.fragment_circle_ll5, "field 'fragmentCircleLl5'", LinearLayout.class);
    ll5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentCircleIv6 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_iv6, "field 'fragmentCircleIv6'", ImageView.class);
    target.fragmentCircleTvCountry6 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_country6, "field 'fragmentCircleTvCountry6'", TextView.class);
    target.fragmentCircleTvRead6 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_read6, "field 'fragmentCircleTvRead6'", TextView.class);
    target.fragmentCircleTvLove6 = Utils.findRequiredViewAsType(source, R.id.fragment_circle_tv_love6, "field 'fragmentCircleTvLove6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_circle_ll6, "field 'fragmentCircleLl6' and method 'onViewClicked'");
    target.fragmentCircleLl6 = Utils.castView(view, R.id.fragment_circle_ll6, "field 'fragmentCircleLl6'", LinearLayout.class);
    ll6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, the scrollable container and the swipe-refresh wrapper are bound without
    // listeners.
    target.fragmentCircleRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_circle_recyclerview, "field 'fragmentCircleRecyclerview'", RecyclerView.class);
    target.fragmentCircleScrollablelayout = Utils.findRequiredViewAsType(source, R.id.fragment_circle_scrollablelayout, "field 'fragmentCircleScrollablelayout'", ScrollableLayout.class);
    target.fragmentCircleSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_circle_swiperefreshlayout, "field 'fragmentCircleSwiperefreshlayout'", VerticalSwipeRefreshLayout.class);
    // ll2 to ll6 use the ids ll_2 to ll_6, which are distinct from the clickable
    // fragment_circle_ll2 to ll6 rows, and they get no listener. There is no ll1 counterpart.
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", LinearLayout.class);
    // tvSendpost is only bound, while imgPostthread after it is the eighth and last clickable
    // view.
    target.tvSendpost = Utils.findRequiredViewAsType(source, R.id.tv_sendpost, "field 'tvSendpost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_postthread, "field 'imgPostthread' and method 'onViewClicked'");
    target.imgPostthread = Utils.castView(view, R.id.img_postthread, "field 'imgPostthread'", ImageView.class);
    imgPostthreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a second call fails at the check above instead of nulling
    // twice.
    this.target = null;

    // Nulling the fragment's fields lets these views be collected even if the fragment instance
    // lives on. Any later read of them in the fragment gets null.
    target.fragmentCircleLlMycircle = null;
    target.fragmentCircleIv1 = null;
    target.fragmentCircleTvCountry1 = null;
    target.fragmentCircleTvRead1 = null;
    target.fragmentCircleTvLove1 = null;
    target.fragmentCircleLl1 = null;
    target.fragmentCircleIv2 = null;
    target.fragmentCircleTvCountry2 = null;
    target.fragmentCircleTvRead2 = null;
    target.fragmentCircleTvLove2 = null;
    target.fragmentCircleLl2 = null;
    target.fragmentCircleIv3 = null;
    target.fragmentCircleTvCountry3 = null;
    target.fragmentCircleTvRead3 = null;
    target.fragmentCircleTvLove3 = null;
    target.fragmentCircleLl3 = null;
    target.fragmentCircleIv4 = null;
    target.fragmentCircleTvCountry4 = null;
    target.fragmentCircleTvRead4 = null;
    target.fragmentCircleTvLove4 = null;
    target.fragmentCircleLl4 = null;
    target.fragmentCircleIv5 = null;
    target.fragmentCircleTvCountry5 = null;
    target.fragmentCircleTvRead5 = null;
    target.fragmentCircleTvLove5 = null;
    target.fragmentCircleLl5 = null;
    target.fragmentCircleIv6 = null;
    target.fragmentCircleTvCountry6 = null;
    target.fragmentCircleTvRead6 = null;
    target.fragmentCircleTvLove6 = null;
    target.fragmentCircleLl6 = null;
    target.fragmentCircleRecyclerview = null;
    target.fragmentCircleScrollablelayout = null;
    target.fragmentCircleSwiperefreshlayout = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.tvSendpost = null;
    target.imgPostthread = null;

    // Each listener is detached before its saved view is dropped. The listener holds the fragment,
    // so a view that outlives this binding would otherwise keep the fragment reachable and could
    // still call onViewClicked after unbind.
    mycircleLlView.setOnClickListener(null);
    mycircleLlView = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;
    ll5View.setOnClickListener(null);
    ll5View = null;
    ll6View.setOnClickListener(null);
    ll6View = null;
    imgPostthreadView.setOnClickListener(null);
    imgPostthreadView = null;
  }
}
