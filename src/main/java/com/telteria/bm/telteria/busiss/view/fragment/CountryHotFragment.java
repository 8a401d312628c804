/*
 * Lists recent hot activities. onCreateView creates a HotPresent and starts it, and onDestroyView
 * destroys it. showGetDataSuccess rebuilds the list with one row per activity, and a click on a
 * row opens ImmigrationStrategyActivity. The presenter is set before start() because start is
 * called through the present field.
 */
package com.telteria.bm.telteria.busiss.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telteria.bm.baselib.BaseFragment;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.HotFragmentBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.webactivity.ImmigrationStrategyActivity;
import com.telteria.bm.telteria.adapter.RowAdapter;
import com.telteria.bm.telteria.busiss.contract.HotFragmentContract;
import com.telteria.bm.telteria.busiss.present.HotPresent;

/**
 * 热门：近期的活动
 */
public class CountryHotFragment extends BaseFragment implements HotFragmentContract.View {
    private HotFragmentContract.Present present;
    private LinearLayout llHot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country_hot, container, false);
        llHot = view.findViewById(R.id.ll_hot);
        setPresenter(new HotPresent(this));
        present.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        present.destroy();
    }

    @Override
    public void showGetDataSuccess(HotFragmentBean hotFragmentBean) {
        // Removes old rows first, so a second answer does not duplicate the list.
        llHot.removeAllViews();
        for (final HotFragmentBean.Hot hot : hotFragmentBean.getList()) {
            // Rows have no summary line. The third line is the start time and the end time joined
            // by "-".
            View row = RowAdapter.fill(RowAdapter.row(llHot), hot.getTitle(), null,
                    hot.getStarttime() + "-" + hot.getEndtime(), hot.getImg());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity's activity_id goes under "activityId" with status 1, the same
                    // extras the country fragment sends.
                    Intent intent = new Intent(getContext(), ImmigrationStrategyActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("activityId", hot.getActivity_id());
                    startActivity(intent);
                }
            });
            llHot.addView(row);
        }
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
    }

    @Override
    public void setPresenter(HotFragmentContract.Present presenter) {
        this.present = presenter;
    }
}
