/*
 * Shows a single fragment whose class name comes from the "fragment_name" extra, with all intent
 * extras as its arguments and an optional "title" extra as the header text. A settable key
 * listener gets the first claim on key presses, and when hosted in MainActivity an unhandled back
 * key destroys the "SigleActivity" entry in its local activity manager.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import app.device2.KeyListenerHost;

public class SigleActivity extends BaseActivity implements KeyListenerHost {

	/**
	 * Compared with the extra so the same fragment is not loaded twice; a new instance holds null,
	 * so then only an empty extra causes the early return.
	 */
	public String fragmentName;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);

        String fName = getIntent().getStringExtra("fragment_name");
        String titleName = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(fName) || fName.equals(fragmentName)) {
        	return;
        }
        fragmentName = fName;
        replaceFragment(fName, getIntent().getExtras(), false);
        if (!TextUtils.isEmpty(titleName)) {
        	setTitleText(titleName);
        }

	}

	@Override
	public final void onResume() {
		super.onResume();
		// Every resume resets the page index to 0 and hides the header.
		setPageIndex(0);
		setHeaderVisible(false);

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyListener != null) {
			boolean pressed = keyListener.onKeyDown(keyCode, event);
			if (pressed) {
				return true;
			}
		}

		// Inside MainActivity's local activity manager, a back key not consumed above destroys this
		// "SigleActivity" entry before default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null && getParent() instanceof MainActivity) {
			((MainActivity)getParent()).getLocalActivityManager().destroyActivity("SigleActivity", true);
		}
		return super.onKeyDown(keyCode, event);	
	}

	/**
	 * Set through setKeyListener; while null, keys go straight to the back-key check and default
	 * handling.
	 */
	public KeyListener keyListener = null;

	@Override
	public final void setKeyListener(KeyListener keyListener) {
		this.keyListener = keyListener;
	}
}
