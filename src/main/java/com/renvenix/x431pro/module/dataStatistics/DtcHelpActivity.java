package com.renvenix.x431pro.module.dataStatistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Stand-in for the fault code help page: shows the fault code text it is opened with. Opened by
 * FaultCodeItemListener and AdasDiagnoseFragment with a fault's title or search text; no
 * first-commit file shows this page's content (CrpRepairSearchActivity shows a code's library
 * entry, looked up by code and make).
 */
public class DtcHelpActivity extends BaseActivity {

    public static void launchForFaultCode(Activity activity, String faultText) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DtcHelpActivity.class);
        intent.putExtra("fault_code", faultText);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("fault_code"));
        setContentView(text);
        setTitle(R.string.about_search);
    }
}
