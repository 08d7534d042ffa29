/*
 * Shows one fragment screen under the red_type title: it loads the shared fragment layout, applies
 * the OEM style when that edition flag is set, and hands the launching intent's "urlkey" extra to
 * ObveViaElnoRelFragment as its arguments.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.diagnose.ui.ObveViaElnoRelFragment;

public class ObveViaElnoRelActivity extends BaseActivity {

    @Override
   public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.red_type, R.layout.layout_common_fragment);
        if(GDApplication.isOemEdition) {
           applyOemStyle();
        }
        // Runs only on first creation, so a recreated activity does not stack a second fragment on
        // top of the restored one.
        if (savedInstanceState == null) {
            Bundle data = new Bundle();
            data.putString("urlkey", getIntent().getStringExtra("urlkey"));
            replaceFragment(ObveViaElnoRelFragment.class.getName(), data, false);
        }
   }
}
