/*
 * Runs the firmware update screen for the smartbox: the intent's update flags, type, logo path and
 * version tips are copied into a Bundle and shown through FirmwareFixFragment. The update type
 * also chooses the title text. While a download is in progress, back presses are blocked;
 * otherwise back closes the screen.
 */
package com.renvenix.x431pro.activity.mine;

import logging.DebugLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import toast.ToastUtils;

import app.diagnose.ui.FirmwareFixFragment;

public class Smartbox30SystemUpdateActivity extends BaseActivity {

	/**
	 * Replaces whatever is in fragment_navigation; commitAllowingStateLoss keeps the commit from
	 * throwing if it runs after the activity's state has been saved.
	 */
	public final void showFragment(String className, Bundle data) {
		Fragment fragment = Fragment.instantiate(getApplicationContext(), className, data);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_navigation, fragment, "Smartbox30SystemUpdateActivity");
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smartbox30_system_update);
		Intent intent = getIntent();
		if(DebugLog.enabled) {
			DebugLog.log("Smartbox30SystemUpdateActivity", "getIntent()=" + intent);
		}
		// When there is no intent the fragment gets null arguments and the title keeps its layout
		// text.
		Bundle data = null;
		if(intent != null) {
			data = new Bundle();
			boolean is_need_auto_do_smartbox30_update = intent.getBooleanExtra("is_need_auto_do_smartbox30_update", false);
			data.putBoolean("is_need_auto_do_smartbox30_update", is_need_auto_do_smartbox30_update);
			int smartbox30_update_type = intent.getIntExtra("smartbox30_update_type", 0);
			data.putInt("smartbox30_update_type", smartbox30_update_type);
			TextView tv_smartbox30_update_title = findViewById(R.id.tv_smartbox30_update_title);
			// Type 2 shows the generic tips title; every other value, including the default 0 for
			// a missing extra, shows the auto-update title.
			if(smartbox30_update_type == 2) {
				if(tv_smartbox30_update_title != null) {
					tv_smartbox30_update_title.setText(getString(R.string.common_title_tips));
				}
			} else {
				if(tv_smartbox30_update_title != null) {
					tv_smartbox30_update_title.setText(getString(R.string.smartbox30_auto_update_title));
				}
			}
			data.putString("smartbox30_update_logo_path", intent.getStringExtra("smartbox30_update_logo_path"));
			data.putString("smartbox30_auto_update_new_version_tips", intent.getStringExtra("smartbox30_auto_update_new_version_tips"));
		}
		showFragment(FirmwareFixFragment.class.getName(), data);

		setBottomLayoutVisibility(View.GONE);

		if(DebugLog.enabled) {
			DebugLog.log("Smartbox30SystemUpdateActivity", "onCreate");
		}
	}



	/**
	 * On ACTION_DOWN the back key is always consumed: with a toast while downloading, otherwise by
	 * finishing. Other keys and actions fall through to super.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(downloading && keyCode == KeyEvent.KEYCODE_BACK) {
					ToastUtils.show(context, R.string.smartbox30_or_downloadbin_updating_with_wait);
					return true;
				}
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
