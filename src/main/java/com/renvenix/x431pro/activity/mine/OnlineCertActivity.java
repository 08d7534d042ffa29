package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import ui.CertUnbindFragment;

/**
 * The online certificate page a refused certificate request opens: the connector's serial number ("serial_num")
 * and the certificate that holds it ("data"), which the serial number is unbound from.
 */
public class OnlineCertActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(CertUnbindFragment.class.getName(), getIntent().getExtras());
        }
    }
}
