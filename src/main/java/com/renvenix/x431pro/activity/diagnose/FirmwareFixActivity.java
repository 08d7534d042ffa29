/*
 * Shows the firmware-fix screen: a titled container activity that hosts FirmwareFixFragment.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui.FirmwareFixFragment;

public class FirmwareFixActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        String title = getResources().getString(R.string.mine_firmware_fix);
        setTitleText(title);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(FirmwareFixFragment.class.getName(), null);
        }
    }
}
