package com.renvenix.x431pro.activity.login;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Chooser of the system configuration software, opened while one still has to be picked.
 */
public class ChooseSysConfigSoftActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.software_configuration);
    }
}
