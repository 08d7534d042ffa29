/*
 * Hosts DtcSearchFragment in the common fragment layout. The fragment is added only on first
 * creation, so a recreated activity keeps the fragment the system restores.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class CrpRepairLibraryNewActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            replaceFragment(DtcSearchFragment.class.getName(), null, false);
        }
    }


}
