/*
 * Answers the master_app_home broadcast by bringing the app to the front. If a preference says the
 * home page is already in the foreground, it stops. Otherwise it looks through recent tasks for
 * one whose base activity is MainActivity. If such a task exists, it either shows a toast and
 * stops (home key disabled, firmware-download or Bluetooth screen present), or sends a local
 * broadcast and raises MainActivity. If no such task exists, it launches the diag package's
 * WelcomeActivity as a fresh launcher task.
 */
package com.renvenix.x431pro.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceStore;

import java.util.List;


import toast.ToastUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MasterAppHomeReceiver extends BroadcastReceiver {

	/**
	 * Written on each home request that finds MainActivity running; it is public and static so
	 * other code can read the latest firmware-screen check.
	 */
	public static boolean downloadBinEnabled;

	@Override
	public final void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		// Any other action is ignored after the analytics call.
		if (intent.getAction().equals("com.renvenix.intent.action.master_app_home")) {

			PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
			if (preferenceStore.getBoolean("isHomePageActivityForeground", false)) {
				return;
			}
			//判断MainActivity是否已经启动
			boolean startFlag = false;
			// This is null when MainActivity cannot be resolved. In that case startFlag stays
			// false and the welcome screen is launched.
			ComponentName componentName = new Intent(context, MainActivity.class).resolveActivity(context.getPackageManager());
			if (componentName != null) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				// Only the ten most recent tasks are checked, so a MainActivity task further back
				// counts as not started.
				List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
				if (list != null && !list.isEmpty()) {
					for (ActivityManager.RunningTaskInfo taskInfo : list) {
						if (taskInfo.baseActivity.equals(componentName)) {
							startFlag = true;
							break;
						}
					}
				}
			}
			Intent activityIntent;
			if (startFlag) {
				if (!StringUtils.isHomeKeyEnabled(context)) {
					Log.d("dbg", "Home键禁用");
					ToastUtils.show(context, R.string.app_home_disabled);
					return;
				}
				Intent download = new Intent();
				download.setClass(context, MainActivity.class);

				downloadBinEnabled = AppUtils.hasActivity(context, "com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity");
				boolean enableBluetooth = AppUtils.hasActivity(context, "com.renvenix.x431pro.activity.bluetooth.BluetoothActivity");
				// 固件下载或蓝牙界面在前台时只提示，不调起MainActivity
				if (!downloadBinEnabled && !enableBluetooth) {
					Log.d("dbg", "调起MainActivity");
					LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
					Intent intentLocalCast = new Intent();
					intentLocalCast.setAction("com.renvenix.intent.action.master_app_localBroadCastReceiver");
					intentLocalCast.putExtra("masterApp", "masterAppHome");
					// Sent before startActivity, so in-process listeners get the extra
					// masterApp=masterAppHome for this home request.
					localBroadcast.sendBroadcast(intentLocalCast);
					activityIntent = download;
					// CLEAR_TOP removes activities above an existing MainActivity instead of
					// stacking a new one; NEW_TASK is needed when starting from a receiver
					// context.
					activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else {
					// If both checks are true, only the firmware-download tip is shown.
					if (downloadBinEnabled) {
						ToastUtils.showLong(context, R.string.downlaodbin_update_tips);
					} else if (enableBluetooth) {
						ToastUtils.showLong(context, R.string.bluetooth_tips);
					}
					return;
				}
			} else {
				Log.d("dbg", "启动welcomActivity");
				Intent intentPrimary = new Intent(Intent.ACTION_MAIN);
				intentPrimary.addCategory(Intent.CATEGORY_LAUNCHER);
				intentPrimary.setComponent(new ComponentName("com.renvenix.x431.diag", "com.renvenix.x431.diag.WelcomeActivity"));
				activityIntent = intentPrimary;
				// NEW_TASK with RESET_TASK_IF_NEEDED starts the app's task the way a launcher tap
				// does.
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			context.startActivity(activityIntent);
		}
	}
}
