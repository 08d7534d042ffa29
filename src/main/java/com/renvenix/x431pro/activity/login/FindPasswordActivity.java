package com.renvenix.x431pro.activity.login;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.diagnose.ui.AutoUpdateSettingsFragment;

/**
 * Set or reset the account password: the password web page.
 */
public class FindPasswordActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(AutoUpdateSettingsFragment.class.getName(), getIntent().getExtras());
        }
    }
}
