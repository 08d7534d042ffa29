/*
 * Activity that shows PinCheckFragment in a common fragment layout and passes on the intent
 * extras; a volbps extra switches it to a mode where any key press closes it.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431pro.activity.BaseActivity;

import pincheck.PinCheckFragment;

public class OBDPinCheckActivity extends BaseActivity{

	public boolean volbpsMode = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.renvenix.x431.diag.R.layout.layout_common_fragment);
		// The fragment is added only on a fresh start; after recreation it is not added again
		// here.
		if (null == savedInstanceState) {
			// Only the presence of the volbps extra is checked, not its value.
			if (getIntent().getExtras() != null && getIntent().hasExtra("volbps")){
                volbpsMode = true;
            }
			addFragment(PinCheckFragment.class.getName(), getIntent().getExtras());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In this mode every key, not only back, finishes the activity and is reported as handled.
		if (this.volbpsMode) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
