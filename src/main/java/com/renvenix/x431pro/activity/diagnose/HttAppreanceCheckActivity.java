/*
 * Shows the appearance-check screen: a titled container that hosts AppearanceCheckFragment and has
 * no further logic of its own.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui2.AppearanceCheckFragment;

public class HttAppreanceCheckActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndContentView(R.string.appearance_check, R.layout.layout_common_fragment);
        // Added only on first creation so a restored instance does not get a second copy. It
        // passes an empty Bundle rather than null.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            addFragment(AppearanceCheckFragment.class.getName(), bundle);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
