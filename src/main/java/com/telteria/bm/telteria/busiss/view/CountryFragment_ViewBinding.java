/*
 * Wires the views of a country screen fragment to its fields and click handler, and releases them
 * again. The constructor looks up a tab strip, a drag image and a view pager in the fragment's
 * root view and stores them on the fragment. It routes clicks on the drag image to the fragment's
 * onViewClicked. unbind must be called exactly once after construction: it clears the fields and
 * removes the click listener.
 */
package com.telteria.bm.telteria.busiss.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telteria.bm.telteria.R;
import com.telteria.bm.tablayoutlib.SlidingTabLayout;

public class CountryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks a binding that has already been released.
   */
  private CountryFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view later.
   */
  private View ivDragView;

  @UiThread
  public CountryFragment_ViewBinding(CountryFragment target, View source) {
    this.target = target;

    target.countrySlidingtablayout = Utils.findRequiredViewAsType(source, R.id.country_slidingtablayout, "field 'countrySlidingtablayout'", SlidingTabLayout.class);
    View view;
    // The description string names both the field and the handler, so a missing view produces an
    // error message that points at both.
    view = Utils.findRequiredView(source, R.id.country_iv_drag, "field 'countryIvDrag' and method 'onViewClicked'");
    target.countryIvDrag = Utils.castView(view, R.id.country_iv_drag, "field 'countryIvDrag'", ImageView.class);
    ivDragView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so onViewClicked is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.countryViewpager = Utils.findRequiredViewAsType(source, R.id.country_viewpager, "field 'countryViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countrySlidingtablayout = null;
    target.countryIvDrag = null;
    target.countryViewpager = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    ivDragView.setOnClickListener(null);
    ivDragView = null;
  }
}
