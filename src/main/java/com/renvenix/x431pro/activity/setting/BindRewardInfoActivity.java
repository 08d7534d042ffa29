package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.ui2.BindRewardFragment;

/** The user's reward for binding a device (opened from the feedback screen's reward menu). */
public class BindRewardInfoActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(BindRewardFragment.class.getName(), null);
        }
    }
}
