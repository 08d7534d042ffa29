/*
 * Shows a ReportMergeFragment for the report list passed in the "reportList" extra, tagged with
 * Flag "ReportMerge". The back key pops the support fragment back stack one entry at a time before
 * normal handling.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import app.diagnose.ui2.ReportMergeFragment;

public class  ReportMergeActivity extends BaseActivity {
    public  static final int DEFAULT_TYPE = 0;

    @Override
    public final boolean supportsRightPanel() {
        return true;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
            // Skipped on recreation, where the restored fragment is reused.
            if (null == savedInstanceState) {
                Bundle b = new Bundle();
                b.putSerializable("reportList", getIntent().getSerializableExtra("reportList"));
                b.putString("Flag", "ReportMerge");
                replaceFragment(ReportMergeFragment.class.getName(), b, false);
            }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With an empty back stack, back goes to the superclass instead.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
    }

}
