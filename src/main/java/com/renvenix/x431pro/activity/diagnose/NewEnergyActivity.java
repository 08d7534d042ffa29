/*
 * Shows a titled container that hosts NewEnergyFragment. Its onDestroy and onKeyDown overrides
 * only pass through to BaseActivity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui2.NewEnergyFragment;

public class NewEnergyActivity extends BaseActivity{
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(com.zenmeno.core.R.string.home_tool_text, R.layout.layout_common_fragment);
        // The fragment is added only on first creation. After recreation the restored fragment is
        // reused rather than duplicated.
        if (savedInstanceState == null) {
            addFragment(NewEnergyFragment.class.getName(), null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
