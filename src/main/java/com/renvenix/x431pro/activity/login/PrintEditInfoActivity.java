package com.renvenix.x431pro.activity.login;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.ui2.ReportFormatHandler;

/**
 * The step after registration in editions that ask for it (PrintInfoUtil): the print information of reports.
 */
public class PrintEditInfoActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(ReportFormatHandler.class.getName(), getIntent().getExtras());
        }
    }
}
