package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import ui.AdasUpgradeFragment;

/**
 * The ADAS software upgrade screen, opened from the ADAS home (extra "isDialog": shown as a page,
 * not a dialog): the ADAS files of the serial number downloaded and installed (AdasUpgradeFragment).
 */
public class AdasUpgradeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.tab_menu_upgrade);
        if (savedInstanceState == null) {
            addFragment(AdasUpgradeFragment.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    public boolean isBackAllowed() {
        return !getIntent().getBooleanExtra("isDialog", false);
    }
}
