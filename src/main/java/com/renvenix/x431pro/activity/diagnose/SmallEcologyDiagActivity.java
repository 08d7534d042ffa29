/*
 * Hosts SmallEcologyDiagFragment under the diagnose title and records itself as the secondary home
 * page. Activity results go to the handler the fragment registers; progress reports are ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import result.ActivityResultHandler;
import result.FragmentHost;
import app.diagnose.ui2.SmallEcologyDiagFragment;
import prefs.PreferenceStore;

public class SmallEcologyDiagActivity extends BaseActivity implements FragmentHost {
    public ActivityResultHandler fragmentCallback = null;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndContentView(R.string.tab_menu_diagnose, R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(SmallEcologyDiagFragment.class.getName(), null);
        }
        // The preference is written on every creation and stores this class's fully qualified
        // name, so other code can reopen this screen by name.
        PreferenceStore sp = PreferenceStore.getInstance(context);
        sp.putString("secondary_homepage", "com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity");
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler callback) {
        this.fragmentCallback = callback;
    }

    @Override
    public final void updateProgress(long progress) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // While a handler is registered it receives every result, and the base class is skipped.
        // The base class handles results only while none is set.
        if (fragmentCallback != null) {
            fragmentCallback.handleActivityResult(requestCode, resultCode, intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }
}
