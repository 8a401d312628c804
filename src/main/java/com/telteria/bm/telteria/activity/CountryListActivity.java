/*
 * Lists the names of the countries passed in the countryList extra and returns the tapped row's
 * position with RESULT_OK, then closes. The position indexes the caller's own list, because names
 * are added in the same order.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.beans.TargetCountry;
import com.telteria.bm.telteria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部国家（countryList），选中的位置 position 随 RESULT_OK 返回
 */
public class CountryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        List<String> names = new ArrayList<>();
        // Names keep the extra's order so that position N in the list view is element N of
        // countryList; a missing extra makes this loop throw.
        for (TargetCountry country : getIntent().<TargetCountry>getParcelableArrayListExtra("countryList")) {
            names.add(country.getName());
        }
        ListView listView = findViewById(R.id.lv_country);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going back instead leaves the default RESULT_CANCELED with no position extra.
                setResult(RESULT_OK, new Intent().putExtra("position", position));
                finish();
            }
        });
    }
}
