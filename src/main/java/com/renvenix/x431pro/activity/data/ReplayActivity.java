package com.renvenix.x431pro.activity.data;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.report.ReportViewFragment;

/** Plays back a saved data stream record ("report_name", titled "report_title") in the saved report viewer. */
public class ReplayActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitleText(getIntent().getStringExtra("report_title"));
        if (savedInstanceState == null) {
            addFragment(ReportViewFragment.class.getName(), getIntent().getExtras());
        }
    }
}
