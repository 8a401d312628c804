/*
 * Hosts one CountryContentFragment in fl_content, built through
 * CountryContentFragment.getArguments with an empty string and 1.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.view.fragment.CountryContentFragment;

/**
 * 全部移民项目（各国的项目和签证）
 */
public class MigrationProjectsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration_projects);
        // The fragment is added only on first creation, because after recreation the
        // FragmentManager restores it and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, CountryContentFragment.getArguments("", 1, new CountryContentFragment()))
                    .commit();
        }
    }
}
