package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.settings.SoftRenewalFragment;

/**
 * Software renewal (subscription management) of the device.
 */
public class SoftwareRenewalHomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(SoftRenewalFragment.class.getName(), getIntent().getExtras());
        }
    }
}
