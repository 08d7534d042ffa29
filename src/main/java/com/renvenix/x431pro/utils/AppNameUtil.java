package com.renvenix.x431pro.utils;

import android.content.Context;

import com.example.tpns.R;

/**
 * Returns the application name from the string resources.
 */
public final class AppNameUtil {
	/**
	 * Reads app_name through the imported R class's resources.
	 */
	public static String getAppName(Context context) {
		return context.getResources().getString(R.string.app_name);
	}
}
