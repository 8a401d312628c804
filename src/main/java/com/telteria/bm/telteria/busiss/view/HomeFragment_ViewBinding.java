/*
 * Looks up the views of the home screen layout and stores each one in a field of the home
 * fragment, then clears those fields again on unbind. The constructor takes the fragment and the
 * root view it inflated, finds each view by its resource id, casts it to the declared widget type,
 * and assigns it directly to the fragment. There are no click handlers here, so unbinding only
 * means setting every field it assigned back to null. One binding object serves one inflated view.
 * It must be created after the layout is inflated and unbound once, when that view is torn down.
 */
package com.telteria.bm.telteria.busiss.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telteria.bm.bannerlib.BGABanner;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.view.customview.MarqueeView;
import com.telteria.bm.telteria.busiss.view.customview.VerticalSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings were already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each assignment writes straight into a field of HomeFragment from this class, so those
    // fields cannot be private. To add a view, add a lookup here and a matching null assignment in
    // unbind.
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.rlHomeTitle = Utils.findRequiredViewAsType(source, R.id.rl_home_title, "field 'rlHomeTitle'", RelativeLayout.class);
    // The layout element must be a BGABanner or a subclass, or the typed lookup fails at the cast.
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", BGABanner.class);
    target.llHomeRadiers = Utils.findRequiredViewAsType(source, R.id.ll_home_radiers, "field 'llHomeRadiers'", LinearLayout.class);
    target.llHomeProject = Utils.findRequiredViewAsType(source, R.id.ll_home_project, "field 'llHomeProject'", LinearLayout.class);
    target.llHomeHouse = Utils.findRequiredViewAsType(source, R.id.ll_home_house, "field 'llHomeHouse'", LinearLayout.class);
    target.llHomeCountry = Utils.findRequiredViewAsType(source, R.id.ll_home_country, "field 'llHomeCountry'", LinearLayout.class);
    target.llHomeAll = Utils.findRequiredViewAsType(source, R.id.ll_home_all, "field 'llHomeAll'", LinearLayout.class);
    target.homeFragmentLlNews = Utils.findRequiredViewAsType(source, R.id.home_fragment_ll_news, "field 'homeFragmentLlNews'", LinearLayout.class);
    // The marquee is bound like any other view, and starting or stopping it is left to the
    // fragment.
    target.powFragmentMarqueeview = Utils.findRequiredViewAsType(source, R.id.pow_fragment_marqueeview, "field 'powFragmentMarqueeview'", MarqueeView.class);
    target.rlHomeEvaluation = Utils.findRequiredViewAsType(source, R.id.rl_home_evaluation, "field 'rlHomeEvaluation'", RelativeLayout.class);
    target.tvHomeGreatestWayAll = Utils.findRequiredViewAsType(source, R.id.tv_home_greatest_way_all, "field 'tvHomeGreatestWayAll'", TextView.class);
    target.ivGratestWayBg = Utils.findRequiredViewAsType(source, R.id.iv_gratest_way_bg, "field 'ivGratestWayBg'", ImageView.class);
    target.llHomeGreatestWay = Utils.findRequiredViewAsType(source, R.id.ll_home_greatest_way, "field 'llHomeGreatestWay'", LinearLayout.class);
    target.tvHomeRecommendedExpertsAll = Utils.findRequiredViewAsType(source, R.id.tv_home_recommended_experts_all, "field 'tvHomeRecommendedExpertsAll'", TextView.class);
    // The two RecyclerViews in this class are bound without adapters or layout managers, so the
    // fragment must set those before they show anything.
    target.recyclerviewHomeRecommendedExperts = Utils.findRequiredViewAsType(source, R.id.recyclerview_home_recommended_experts, "field 'recyclerviewHomeRecommendedExperts'", RecyclerView.class);
    target.llHomeRecommendedExperts = Utils.findRequiredViewAsType(source, R.id.ll_home_recommended_experts, "field 'llHomeRecommendedExperts'", LinearLayout.class);
    target.ivHomeRecommendedActivitiesBg = Utils.findRequiredViewAsType(source, R.id.iv_home_recommended_activities_bg, "field 'ivHomeRecommendedActivitiesBg'", ImageView.class);
    target.tvHomeRecommendedActivitiesQuestion = Utils.findRequiredViewAsType(source, R.id.tv_home_recommended_activities_question, "field 'tvHomeRecommendedActivitiesQuestion'", TextView.class);
    target.tvHomeRecommendedActivitiesTime = Utils.findRequiredViewAsType(source, R.id.tv_home_recommended_activities_time, "field 'tvHomeRecommendedActivitiesTime'", TextView.class);
    target.llHomeRecommendedActivitiesDescribe = Utils.findRequiredViewAsType(source, R.id.ll_home_recommended_activities_describe, "field 'llHomeRecommendedActivitiesDescribe'", LinearLayout.class);
    target.tvHomeRecommendedActivitiesDoing = Utils.findRequiredViewAsType(source, R.id.tv_home_recommended_activities_doing, "field 'tvHomeRecommendedActivitiesDoing'", TextView.class);
    target.llHomeRecommendedActivities = Utils.findRequiredViewAsType(source, R.id.ll_home_recommended_activities, "field 'llHomeRecommendedActivities'", LinearLayout.class);
    target.ivHomeSeaoutClassBg = Utils.findRequiredViewAsType(source, R.id.iv_home_seaout_class_bg, "field 'ivHomeSeaoutClassBg'", ImageView.class);
    target.llHomeSeaoutClass = Utils.findRequiredViewAsType(source, R.id.ll_home_seaout_class, "field 'llHomeSeaoutClass'", LinearLayout.class);
    // Looked up by type VerticalSwipeRefreshLayout, so the layout must use that custom class
    // rather than the plain swipe refresh layout.
    target.vsrHomeRefresh = Utils.findRequiredViewAsType(source, R.id.vsr_home_refresh, "field 'vsrHomeRefresh'", VerticalSwipeRefreshLayout.class);
    // These two resource ids contain a double underscore, and the id in the layout must match it
    // exactly for the lookup to succeed.
    target.tvHomeSeaoutClassQuestion1 = Utils.findRequiredViewAsType(source, R.id.tv__home_seaout_class_question1, "field 'tvHomeSeaoutClassQuestion1'", TextView.class);
    target.tvHomeSeaoutClassQuestion2 = Utils.findRequiredViewAsType(source, R.id.tv__home_seaout_class_question2, "field 'tvHomeSeaoutClassQuestion2'", TextView.class);
    target.tvHomeSeaoutClassNow = Utils.findRequiredViewAsType(source, R.id.tv_home_seaout_class_now, "field 'tvHomeSeaoutClassNow'", TextView.class);
    target.llHomeGreatemenSay = Utils.findRequiredViewAsType(source, R.id.ll_home_greatemen_say, "field 'llHomeGreatemenSay'", LinearLayout.class);
    // The scroll view is bound after the refresh layout, but the order of lookups has no effect,
    // because each one searches the whole hierarchy independently.
    target.scrollviewHome = Utils.findRequiredViewAsType(source, R.id.scrollview_home, "field 'scrollviewHome'", ScrollView.class);
    target.tvHomeGreatemenSayAll = Utils.findRequiredViewAsType(source, R.id.tv_home_greatemen_say_all, "field 'tvHomeGreatemenSayAll'", TextView.class);
    target.recyclervieGreateMenSay = Utils.findRequiredViewAsType(source, R.id.recyclervie_greate_men_say, "field 'recyclervieGreateMenSay'", RecyclerView.class);
    target.llHomeInfomation = Utils.findRequiredViewAsType(source, R.id.ll_home_infomation, "field 'llHomeInfomation'", LinearLayout.class);
    target.tvHomeInfomationAll = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_all, "field 'tvHomeInfomationAll'", TextView.class);
    // The three news items, pictures, titles, version labels and dates are bound as parallel
    // numbered groups (1 to 3). Index n of each group is expected to belong to the same item, so a
    // fourth item needs one new field in each group.
    target.llHomeInfomationItem1 = Utils.findRequiredViewAsType(source, R.id.ll_home_infomation_item1, "field 'llHomeInfomationItem1'", LinearLayout.class);
    target.llHomeInfomationItem2 = Utils.findRequiredViewAsType(source, R.id.ll_home_infomation_item2, "field 'llHomeInfomationItem2'", LinearLayout.class);
    target.llHomeInfomationItem3 = Utils.findRequiredViewAsType(source, R.id.ll_home_infomation_item3, "field 'llHomeInfomationItem3'", LinearLayout.class);
    target.ivHomeInfomationPicture1 = Utils.findRequiredViewAsType(source, R.id.iv_home_infomation_picture1, "field 'ivHomeInfomationPicture1'", ImageView.class);
    target.ivHomeInfomationPicture2 = Utils.findRequiredViewAsType(source, R.id.iv_home_infomation_picture2, "field 'ivHomeInfomationPicture2'", ImageView.class);
    target.ivHomeInfomationPicture3 = Utils.findRequiredViewAsType(source, R.id.iv_home_infomation_picture3, "field 'ivHomeInfomationPicture3'", ImageView.class);
    target.tvHomeInfomationTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_title1, "field 'tvHomeInfomationTitle1'", TextView.class);
    target.tvHomeInfomationTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_title2, "field 'tvHomeInfomationTitle2'", TextView.class);
    target.tvHomeInfomationTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_title3, "field 'tvHomeInfomationTitle3'", TextView.class);
    target.tvHomeInfomationVersion1 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_version1, "field 'tvHomeInfomationVersion1'", TextView.class);
    target.tvHomeInfomationVersion2 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_version2, "field 'tvHomeInfomationVersion2'", TextView.class);
    target.tvHomeInfomationVersion3 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_version3, "field 'tvHomeInfomationVersion3'", TextView.class);
    target.tvHomeInfomationDate1 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_date1, "field 'tvHomeInfomationDate1'", TextView.class);
    target.tvHomeInfomationDate2 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_date2, "field 'tvHomeInfomationDate2'", TextView.class);
    target.tvHomeInfomationDate3 = Utils.findRequiredViewAsType(source, R.id.tv_home_infomation_date3, "field 'tvHomeInfomationDate3'", TextView.class);
    target.fragmentHomeIvSearch = Utils.findRequiredViewAsType(source, R.id.fragment_home_iv_search, "field 'fragmentHomeIvSearch'", ImageView.class);
    target.homeTvCxpg = Utils.findRequiredViewAsType(source, R.id.home_tv_cxpg, "field 'homeTvCxpg'", TextView.class);
    // From here on, several fields use underscore names, and the description strings repeat them
    // as they stand so error messages name the real field.
    target.img_ask = Utils.findRequiredViewAsType(source, R.id.img_ask, "field 'img_ask'", ImageView.class);
    target.tv_top1_title = Utils.findRequiredViewAsType(source, R.id.tv_top1_title, "field 'tv_top1_title'", TextView.class);
    target.tv_top2_title = Utils.findRequiredViewAsType(source, R.id.tv_top2_title, "field 'tv_top2_title'", TextView.class);
    target.tv_top3_title = Utils.findRequiredViewAsType(source, R.id.tv_top3_title, "field 'tv_top3_title'", TextView.class);
    target.tv_middle_title = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tv_middle_title'", TextView.class);
    target.tv_bottom_title = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tv_bottom_title'", TextView.class);
    target.tvClassMore = Utils.findRequiredViewAsType(source, R.id.tv_class_more, "field 'tvClassMore'", TextView.class);
    target.home_ll_search = Utils.findRequiredViewAsType(source, R.id.home_ll_search, "field 'home_ll_search'", LinearLayout.class);
    target.img_phone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'img_phone'", ImageView.class);
    // Bound as an EditText, so the layout element for this id must be an editable text field.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // Last binding; it requires a CardView, so replacing that element in the layout with a plain
    // layout breaks the cast.
    target.cardview_home_seaout_class_now = Utils.findRequiredViewAsType(source, R.id.cardview_home_seaout_class_now, "field 'cardview_home_seaout_class_now'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local before clearing it, so the check and the nulling work on the
    // same value.
    HomeFragment target = this.target;
    // A second unbind throws rather than passing without effect, which exposes duplicate teardown
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above even though the view fields
    // below are also being reset.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, in the same order. This
    // lets the fragment outlive its view without keeping the old view hierarchy reachable.
    target.tvHomeTitle = null;
    target.rlHomeTitle = null;
    target.bannerHome = null;
    target.llHomeRadiers = null;
    target.llHomeProject = null;
    target.llHomeHouse = null;
    target.llHomeCountry = null;
    target.llHomeAll = null;
    target.homeFragmentLlNews = null;
    target.powFragmentMarqueeview = null;
    target.rlHomeEvaluation = null;
    target.tvHomeGreatestWayAll = null;
    target.ivGratestWayBg = null;
    target.llHomeGreatestWay = null;
    target.tvHomeRecommendedExpertsAll = null;
    target.recyclerviewHomeRecommendedExperts = null;
    target.llHomeRecommendedExperts = null;
    target.ivHomeRecommendedActivitiesBg = null;
    target.tvHomeRecommendedActivitiesQuestion = null;
    target.tvHomeRecommendedActivitiesTime = null;
    target.llHomeRecommendedActivitiesDescribe = null;
    target.tvHomeRecommendedActivitiesDoing = null;
    target.llHomeRecommendedActivities = null;
    target.ivHomeSeaoutClassBg = null;
    target.llHomeSeaoutClass = null;
    target.vsrHomeRefresh = null;
    target.tvHomeSeaoutClassQuestion1 = null;
    target.tvHomeSeaoutClassQuestion2 = null;
    target.tvHomeSeaoutClassNow = null;
    target.llHomeGreatemenSay = null;
    target.scrollviewHome = null;
    target.tvHomeGreatemenSayAll = null;
    target.recyclervieGreateMenSay = null;
    target.llHomeInfomation = null;
    target.tvHomeInfomationAll = null;
    target.llHomeInfomationItem1 = null;
    target.llHomeInfomationItem2 = null;
    target.llHomeInfomationItem3 = null;
    target.ivHomeInfomationPicture1 = null;
    target.ivHomeInfomationPicture2 = null;
    target.ivHomeInfomationPicture3 = null;
    target.tvHomeInfomationTitle1 = null;
    target.tvHomeInfomationTitle2 = null;
    target.tvHomeInfomationTitle3 = null;
    target.tvHomeInfomationVersion1 = null;
    target.tvHomeInfomationVersion2 = null;
    target.tvHomeInfomationVersion3 = null;
    target.tvHomeInfomationDate1 = null;
    target.tvHomeInfomationDate2 = null;
    target.tvHomeInfomationDate3 = null;
    target.fragmentHomeIvSearch = null;
    target.homeTvCxpg = null;
    target.img_ask = null;
    target.tv_top1_title = null;
    target.tv_top2_title = null;
    target.tv_top3_title = null;
    target.tv_middle_title = null;
    target.tv_bottom_title = null;
    target.tvClassMore = null;
    target.home_ll_search = null;
    target.img_phone = null;
    target.et_search = null;
    // The fragment's code must check for null, or not touch these fields, after unbind until a new
    // binding is made.
    target.cardview_home_seaout_class_now = null;
  }
}
