/*
 * Shows one country's immigration projects and visas as two lists of rows. onCreateView builds a
 * HomeContentPresent for the countryId argument and starts it. The presenter answers through the
 * two success callbacks, each of which rebuilds its own list, and onDestroyView destroys the
 * presenter. Arguments must be set with getArguments before the view is created, because
 * onCreateView reads countryId from them; it does not read type.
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
import com.telteria.bm.httplib.beans.HomeImmigrationProjectBean;
import com.telteria.bm.httplib.beans.HomeVisaBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.CountryProjectActivity;
import com.telteria.bm.telteria.adapter.RowAdapter;
import com.telteria.bm.telteria.busiss.contract.HomeContentContract;
import com.telteria.bm.telteria.busiss.present.HomeContentPresent;

/**
 * 一个国家（countryId，空为全部）的移民项目和签证
 */
public class CountryContentFragment extends BaseFragment implements HomeContentContract.View {
    private HomeContentContract.Present present;
    private LinearLayout llProjects;
    private LinearLayout llVisas;

    /**
     * Fills the given fragment's arguments with countryId and type and returns that same fragment.
     * Call it before the fragment is added, so onCreateView finds the bundle.
     */
    public static CountryContentFragment getArguments(String countryId, int type, CountryContentFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("countryId", countryId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country_content, container, false);
        // The list containers are looked up before the presenter starts, because its success
        // callbacks write into them.
        llProjects = view.findViewById(R.id.ll_projects);
        llVisas = view.findViewById(R.id.ll_visas);
        HomeContentPresent homeContentPresent = new HomeContentPresent(this);
        homeContentPresent.setCountryId(getArguments().getString("countryId"));
        // setPresenter stores the presenter in the present field, so it must come before
        // present.start().
        setPresenter(homeContentPresent);
        present.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each new view creates its own presenter in onCreateView, so the one for this view is
        // destroyed here.
        present.destroy();
    }

    @Override
    public void showGetImmigrationDataSuccess(HomeImmigrationProjectBean projectBean) {
        // Clears earlier rows, so a repeated answer replaces the list instead of adding to it.
        llProjects.removeAllViews();
        for (final HomeImmigrationProjectBean.Immigration project : projectBean.getList()) {
            // The third line joins property, processing time and needed money with " · ", so
            // values a, b, c show as "a · b · c".
            View row = RowAdapter.fill(RowAdapter.row(llProjects), project.getName(), project.getSummary(),
                    project.getProperty() + " · " + project.getDoingtime() + " · " + project.getNeedmoney(), project.getImg());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The project's immigration_id goes in the "activityId" extra with status 1
                    // when CountryProjectActivity is opened.
                    Intent intent = new Intent(getContext(), CountryProjectActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("activityId", project.getImmigration_id());
                    startActivity(intent);
                }
            });
            llProjects.addView(row);
        }
    }

    @Override
    public void showGetVisaDataSucess(HomeVisaBean visaBean) {
        llVisas.removeAllViews();
        for (HomeVisaBean.Visa visa : visaBean.getList()) {
            // Visa rows get no third line (null) and no click handler.
            llVisas.addView(RowAdapter.fill(RowAdapter.row(llVisas), visa.getName(), visa.getSummary(), null, visa.getImg()));
        }
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
    }

    @Override
    public void setPresenter(HomeContentContract.Present presenter) {
        this.present = presenter;
    }
}
