/*
 * Hosts ErrorManagementFragment in the shared single-fragment layout under the error-management
 * title.
 */
package com.renvenix.x431pro.activity.translate;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

import app.correction2.ErrorManagementFragment;

public class ErrorCorrectionManagementActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.diag.R.layout.layout_common_fragment);

        setTitleText(getResources().getString(com.renvenix.x431.diag.R.string.tool_item_name_error_management));
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // existing one, so no duplicate is added.
        if (savedInstanceState == null) {
            addFragment(ErrorManagementFragment.class.getName(), null);
        }
    }

}
