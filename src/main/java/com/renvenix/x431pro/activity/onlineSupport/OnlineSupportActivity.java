package com.renvenix.x431pro.activity.onlineSupport;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.ui2.FeedbackHistoryFragment;

import prefs.PreferenceStore;

/**
 * Online support: the device's sent diagnostic logs, for the serial number in serialNo.
 */
public class OnlineSupportActivity extends BaseActivity {
    /** The device whose logs are shown: the "serialNo" extra, else the stored serial number. */
    public String serialNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        serialNo = getIntent().getStringExtra("serialNo");
        if (serialNo == null) {
            serialNo = PreferenceStore.getInstance(this).get("serialNo");
        }
        if (savedInstanceState == null) {
            addFragment(FeedbackHistoryFragment.class.getName(), getIntent().getExtras());
        }
    }
}
