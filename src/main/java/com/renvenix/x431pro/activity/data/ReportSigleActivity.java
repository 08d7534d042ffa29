/*
 * Hosts one fragment chosen by the launching intent, passing the intent extras as the fragment's
 * arguments and showing an optional title. When it runs inside MainActivity, pressing back
 * destroys its local activity entry, and the key still goes to the superclass afterwards.
 */
package com.renvenix.x431pro.activity.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;

import app.device2.KeyListenerHost;

public class ReportSigleActivity extends BaseActivity implements KeyListenerHost {
	public KeyListenerHost.KeyListener keyDownListener = null;

	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// A registered key listener that returns true consumes the key, and the back-key teardown
		// below is then skipped.
		if (keyDownListener != null && keyDownListener.onKeyDown(keyCode, event)) {
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK && getParent() != null && getParent() instanceof MainActivity){
			((MainActivity) getParent()).getLocalActivityManager().destroyActivity("ReportSigleActivity", true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		String name = getIntent().getStringExtra("fragment_name");
		String title = getIntent().getStringExtra("title");
		// The fragment is replaced only when a non-empty name differs from the current one;
		// fragmentName starts null, so the first valid name always loads. The title is set only in
		// that case.
		if(!TextUtils.isEmpty(name) && !name.equals(fragmentName)){
			fragmentName = name;
			replaceFragment(fragmentName, getIntent().getExtras(), false);
			if(!TextUtils.isEmpty(title)){
				setTitleText(title);
			}
		}
	}
	
	@Override
	public final void setKeyListener(KeyListenerHost.KeyListener keyListener) {
		this.keyDownListener = keyListener;
	}

	/**
	 * Class name of the fragment now shown; it blocks reloading the same fragment.
	 */
	public String fragmentName;
}
