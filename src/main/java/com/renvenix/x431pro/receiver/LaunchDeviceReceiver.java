/*
 * When device-admin rights are enabled, posts code 629145 on the ApiResponse event bus; disabling
 * the rights does nothing.
 */
package com.renvenix.x431pro.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import net.renvotor.ApiResponse;

import common.EventBus;

public class LaunchDeviceReceiver extends DeviceAdminReceiver {
	@Override
	public final void onEnabled(Context context, Intent intent) {
		EventBus.get(ApiResponse.class).post(629145);
	}

	@Override
	public final void onDisabled(Context context, Intent intent) {
	}
}
