/*
 * Hosts the management tab inside a parent MainActivity. On create and on resume it sets the
 * parent's current tab to 1, and on first creation it loads ManagementFragment into the common
 * fragment layout. The back key first unwinds the fragment back stack. When the stack is empty, it
 * asks for exit confirmation; confirming saves the session log to a file, resets a preference,
 * broadcasts a logout action, releases diagnosis and ends the process.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StorageUtils;
import app.device2.DeviceModelUtils;
import app.dialog.ConfirmDialog;
import diagnose.DiagnoseManager;
import seller.SellerSession;
import base.LogManager;
import prefs.PreferenceStore;
import datetime.DateFormatter;

public class ManagentModuleActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		( (MainActivity) ManagentModuleActivity.this.getParent()).currentTab = 1;
		setTitleAndLayout(R.string.management, R.layout.layout_common_fragment);
		// The fragment is added only on first creation, because after recreation the fragment
		// manager restores it and adding it again would duplicate it.
		if (savedInstanceState == null) {
			replaceFragment(ManagementFragment.class.getName(), null, false);
		}
	}
	
	@Override
	public final void onViewClick(int id, View v) {

		super.onViewClick(id, v);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				ConfirmDialog dialog = new ConfirmDialog() {
					@Override
					public final void onConfirm() {
						// The cleanup steps share one try block, so a failure skips the steps
						// after it, but the release and exit below still run.
						try {
							LogManager.getInstance().setUser(ManagentModuleActivity.this.context, "");
							GoloLightManager.release();
							SellerSession.getInstance().append("-------Exit App-------");
							String content = SellerSession.getInstance().getLog() + "";
							String filename = StorageUtils.getLogDir() + "Golo_" + DateFormatter.format("YYYYMMDD_hh") + ".txt";
							DeviceModelUtils.saveToFile(filename , content);
							PreferenceStore.getInstance(ManagentModuleActivity.this.context).putBoolean("isRemindedAppUsageNum", false);
							Intent intent = new Intent("com.renvenix.golo.action.seller.pro.logout");
							sendBroadcast(intent);
						} catch (Exception ee) {
							ee.printStackTrace();
						}
						DiagnoseManager.getInstance().release(ManagentModuleActivity.this.context);
						System.exit(0);
					}

					@Override
					public final void onCancel() {
					}
				};
				dialog.show(context, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content, true);
			}
			// The back key is consumed in both branches, so the default back handling never runs
			// here.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The parent's current tab is set again each time this activity comes back to the foreground,
	 * not only on creation.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		( (MainActivity) ManagentModuleActivity.this.getParent()).currentTab = 1;
	}
	
}
