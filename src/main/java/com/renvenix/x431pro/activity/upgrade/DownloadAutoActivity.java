/*
 * Hosts DownloadFragment with the title bar hidden, passing it the launching intent's extras. The
 * back key steps back through the fragment back stack before it closes the activity. Loading this
 * class also loads a native library.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;

import app.upgrade.DownloadFragment;

public class DownloadAutoActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.diag.R.layout.layout_common_fragment);
        setTitleBarVisible(false);
        // 获取启动数据
        Intent intent = getIntent();
        // Stays null when there is no intent, and the fragment then receives null arguments.
        Bundle data = null;
        if (intent != null) {
            data = intent.getExtras();
        }
        if (savedInstanceState == null) {
            addFragment(DownloadFragment.class.getName(), data);
        }
    }

    /**
     * On back-key down, a fragment on the back stack is popped first, and the activity finishes
     * only when the stack is empty. For example, with one pushed entry the first back pops it and
     * the second back finishes. The event is consumed in both cases.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        finish();
                    }
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    static {
        // Runs once when the class is initialized, before any instance exists. If the library
        // cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class fails to
        // load.
        System.loadLibrary("LICENSE");
    }
}
