/*
 * Hosts a RemoteHtmlFragment that loads the URL from the launch intent, and lets a registered key
 * listener see key presses before the default handling.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import app.device2.KeyListenerHost;
import app.util2.CoreUtils;

public class RemoteNewHtmlActivity extends BaseActivity implements KeyListenerHost {
    public KeyListener keyListener = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.remote_dialog_title);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            String name = RemoteHtmlFragment.class.getName();
            String url = getIntent().getStringExtra("url");
            int defaultMode = RemoteHtmlFragment.DEFAULT_MODE;
            Bundle args = new Bundle();
            args.putString("bundle_key_url", url);
            args.putByteArray("bundle_key_postData", null);
            args.putBoolean("BUNDLE_KEY_ALLOW_ACCESS", false);
            replaceFragment(name, args, false);
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        CoreUtils.logDebug("remotehtml", "RemoteNewHtmlActivity.onKeyDown enter.");

        boolean consumed = false;
        // A listener that returns true consumes the key, back included, so the superclass never
        // sees it.
        if ((keyListener != null) && (keyListener.onKeyDown(keyCode, event))) {
            consumed = true;
        }
        if (consumed) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    @Override
    public final void setKeyListener(KeyListener listener) {
        this.keyListener = listener;
    }

}
