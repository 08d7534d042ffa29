/*
 * Hosts the feedback manager fragment in the common layout and lets that fragment handle the back
 * key before the activity does.
 */
package com.renvenix.x431pro.activity.other;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.rename.FeedbackManagerFragment;

public class FeedbackFromCustomersActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(FeedbackManagerFragment.class.getName(), null);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The fragment is looked up with its class name as the tag. If it does not consume the
            // key, or no fragment is found, normal back handling runs.
            FeedbackManagerFragment fragment = (FeedbackManagerFragment) getSupportFragmentManager().findFragmentByTag(FeedbackManagerFragment.class.getName());
            if (fragment != null) {
                return fragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
