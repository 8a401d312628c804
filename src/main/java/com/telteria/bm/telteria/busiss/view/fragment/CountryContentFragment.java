package com.telteria.bm.telteria.busiss.view.fragment;

import android.os.Bundle;

import com.telteria.bm.baselib.BaseFragment;

public class CountryContentFragment extends BaseFragment {

    public static CountryContentFragment getArguments(String countryId, int type, CountryContentFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("countryId", countryId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
