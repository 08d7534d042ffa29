/*
 * Screen that hosts one fragment in a shared container layout and picks it from the starting
 * intent. When the isShowSelectFragment extra is true, MotorSelectFragment is added with no
 * arguments; otherwise FixDatabaseFragment is added with isFromHomePage set to true.
 */
package com.renvenix.x431pro.module.motorLibrary;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import motor.FixDatabaseFragment;
import motor.MotorSelectFragment;

public class MotorLibraryActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		Intent intent = getIntent();
		// With a null intent no fragment is added, but the title is still set.
		if (intent != null) 
		{	
			if (intent.getBooleanExtra("isShowSelectFragment", false)) {
				addFragment(MotorSelectFragment.class.getName(), null);
			}else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromHomePage", true);
				addFragment(FixDatabaseFragment.class.getName(), bundle);
			}
		}	
		setTitle(R.string.x431_fix);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void onResume() {
	    super.onResume();
	}
}
