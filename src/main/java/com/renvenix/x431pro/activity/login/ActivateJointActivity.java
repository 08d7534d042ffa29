package com.renvenix.x431pro.activity.login;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui.SerialInputFragment;

/**
 * The step after registration: activating the connector (SerialInputFragment), with the dealer's serial
 * number when the registration carried one ("sn").
 */
public class ActivateJointActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("serialNo", getIntent().getStringExtra("sn"));
            addFragment(SerialInputFragment.class.getName(), bundle);
        }
    }
}
