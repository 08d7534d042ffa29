package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

import app.diagnose.ui2.ReportShowFragment;

/**
 * Base of the report viewing screens: shows ReportShowFragment with the intent's extras.
 */
public class ReportShowBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(ReportShowFragment.class.getName(), getIntent().getExtras());
        }
    }
}
