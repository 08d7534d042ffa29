package com.renvenix.x431pro.activity.data;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.rename.ReportTypeListFragment;

/**
 * Report list of the US editions: the web report list, filtered by the optional "search_key" extra.
 */
public class ReportUSAActivity extends BaseActivity {
    /** Search text passed to the report list page; empty for all reports. */
    public String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        searchKey = getIntent().getStringExtra("search_key");
        if (savedInstanceState == null) {
            addFragment(ReportTypeListFragment.class.getName(), getIntent().getExtras());
        }
    }
}
