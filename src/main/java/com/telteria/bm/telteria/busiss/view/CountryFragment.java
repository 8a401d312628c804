/*
 * Shows a tabbed pager of country pages backed by a presenter that loads the target-country list.
 * onStart asks the presenter to load only while no countries are held. On success,
 * showTargetCountrySuccess prepends a fixed first entry, builds one page fragment per entry and
 * refreshes the pager and tabs. The drag icon opens CountryListActivity with the loaded list, and
 * the returned position selects the matching tab.
 */
package com.telteria.bm.telteria.busiss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.CountryListActivity;
import com.telteria.bm.telteria.busiss.contract.TargetCountryContract;
import com.telteria.bm.telteria.busiss.present.TargetCountryPresent;
import com.telteria.bm.telteria.busiss.view.fragment.CountryContentFragment;
import com.telteria.bm.telteria.busiss.view.fragment.CountryHotFragment;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.TargetCountry;
import com.telteria.bm.httplib.beans.TargetCountryBean;
import com.telteria.bm.tablayoutlib.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CountryFragment extends BaseFragment implements TargetCountryContract.TargetCountryView {
    /**
     * Bound by ButterKnife.bind in onCreateView and valid until unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.country_slidingtablayout)
    SlidingTabLayout countrySlidingtablayout;
    @BindView(R.id.country_viewpager)
    ViewPager countryViewpager;
    @BindView(R.id.country_iv_drag)
    ImageView countryIvDrag;
    Unbinder unbinder;
    private CountryFragmentAdapter adapter;
    /**
     * list and fragments run in parallel: fragments[i] is the page for list[i]. The adapter takes
     * its count from list and its pages from fragments, so both must stay the same length.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<TargetCountry> list = new ArrayList<>();
    private TargetCountryContract.Present present;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the presenter already exists when onStart calls start.
        setPresenter(new TargetCountryPresent(this));

    }

    @OnClick(R.id.country_iv_drag)
    public void onViewClicked() {
        // Does nothing until the countries have loaded.
        if (list == null || list.size() == 0) {
            return;
        }
        Intent it = new Intent(getActivity(), CountryListActivity.class);
        // The cast relies on list being the ArrayList created at its declaration; this class never
        // reassigns it.
        it.putParcelableArrayListExtra("countryList", (ArrayList<? extends Parcelable>) list);
        startActivityForResult(it, CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new CountryFragmentAdapter(getChildFragmentManager());
        // Keeps two pages on each side of the current one alive; at tab 3, tabs 1 to 5 keep their
        // views.
        countryViewpager.setOffscreenPageLimit(2);
        countryViewpager.setAdapter(adapter);
        countrySlidingtablayout.setViewPager(countryViewpager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // list outlives the view, so a restart after a successful load does not fetch again.
        if (list.size() == 0) {

            present.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        present.destroy();
    }

    @Override
    public void showTargetCountrySuccess(TargetCountryBean bean) {
        if (bean != null) {
            // Pages are built only the first time; later successes just refresh the adapters. A
            // bean with three countries gives list = [fixed entry, c1, c2, c3] and fragments =
            // [hot, content(c1), content(c2), content(c3)].
            if (fragments.size() == 0) {
                TargetCountry hot = new TargetCountry();
                hot.setName("热门");
                list.clear();
                list.add(hot);
                list.addAll(bean.getList());
                for (int i = 0; i < list.size(); i++) {
                    // Index 0 is the fixed entry added above, which has no country id and gets the
                    // hot page.
                    if (i == 0) {
                        CountryHotFragment fragment = new CountryHotFragment();
                        fragments.add(fragment);
                    } else {
                        CountryContentFragment fragment = new CountryContentFragment();
                        // A static helper configures the new fragment with this country's id and
                        // the value 1.
                        CountryContentFragment.getArguments(list.get(i).getCountry_id(), 1, fragment);
                        fragments.add(fragment);
                    }
                }
            }

        }
        // The adapter is notified first so the tab layout reads the new count and titles. Tab 1,
        // the first country, is then selected rather than the fixed entry.
        adapter.notifyDataSetChanged();
        countrySlidingtablayout.notifyDataSetChanged();
        countrySlidingtablayout.setCurrentTab(1);
    }

    @Override
    public void showTargetCountryError(InvokedError e) {
    }

    @Override
    public void setPresenter(TargetCountryContract.Present presenter) {
        this.present = presenter;
    }

    /**
     * getItem hands back instances already held in fragments instead of creating new ones, and the
     * state adapter saves and destroys pages outside the offscreen range.
     */
    private class CountryFragmentAdapter extends FragmentStatePagerAdapter {

        public CountryFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab i is labelled with list[i].getName().
            return list.get(position).getName();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    public static final int CODE = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The returned value is used directly as a tab index, and a missing extra gives 0, the
            // fixed first tab. For example, 2 selects the second country.
            int selectId = data.getIntExtra("position", 0);
            Log.e("sjl", "国家id：" + selectId);
            countrySlidingtablayout.setCurrentTab(selectId);

        }
    }
}
