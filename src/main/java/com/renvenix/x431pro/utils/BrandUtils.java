package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.GeneralHelper;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import app.bean.CarIcon;
import cloud.ConfirmClickListener;
import app.device2.AppConfig;
import app.device2.LoginHelper;
import app.dialog.MessageDialog;
import app.model.LoginResponse;
import prefs.PreferenceStore;
import app.store.CacheStore;

import java.util.List;

/**
 * A utility class providing car brand-related operations.
 */
public final class BrandUtils {

	/**
	 * Applies brand-specific information to a list of car icons and
	 * returns for convenience
	 *
	 * @param list a list of car icons
	 * @param context the context used to obtain resource
	 * @return the updated car icon list
	 */
	public static List<CarIcon> applyBrandInfo(List<CarIcon> list, Context context) {
		// The list is changed in place and the same reference is returned; a null or empty list
		// comes back untouched.
		if (null == list || list.isEmpty()) {
			return list;
		}

		// the values are kept from one entry to the next
		String iconName = "";
		String enVersionCarName = "";
		String applyCarName = "";
		String nameZh = "";
		// Only entries whose brand is exactly CHANGCHENGZY or CHANGCHENGNRJZY are rewritten.
		// AppConfig.brandName is compared ignoring case.
		for (int i = 0; i < list.size(); i++) {
			CarIcon carIcon = list.get(i);
			if ("CHANGCHENGZY".equals(carIcon.brand)) {
				if (AppConfig.brandName.equalsIgnoreCase("HAVAL")) {
					applyCarName = context.getString(R.string.HAVALZY);
					nameZh = context.getString(R.string.HAVALZY_zh);
					enVersionCarName = context.getString(R.string.HAVALZY);
					iconName = "icon_haval";
				} else if (AppConfig.brandName.equalsIgnoreCase("WEY")) {
					applyCarName = context.getString(R.string.WEYZY);
					nameZh = context.getString(R.string.WEYZY_zh);
					enVersionCarName = context.getString(R.string.WEYZY);
					iconName = "icon_wey";
				} else if (AppConfig.brandName.equalsIgnoreCase("GREATWALL")) {
					applyCarName = context.getString(R.string.CHANGCHENGZY);
					nameZh = context.getString(R.string.CHANGCHENGZY_zh);
					enVersionCarName = context.getString(R.string.CHANGCHENGZY);
					iconName = "icon_changcheng";
				} else if (AppConfig.brandName.equalsIgnoreCase("TANK")) {
					applyCarName = context.getString(R.string.TANKZY);
					nameZh = context.getString(R.string.TANKZY_zh);
					enVersionCarName = context.getString(R.string.TANKZY);
					iconName = "icon_tank";
				} else if (AppConfig.brandName.equalsIgnoreCase("ORA")) {
					applyCarName = context.getString(R.string.ORAZY);
					nameZh = context.getString(R.string.ORAZY_zh);
					enVersionCarName = context.getString(R.string.ORAZY);
					iconName = "icon_ora";
				}
				carIcon.iconName = iconName;
				carIcon.name = applyCarName;
				carIcon.nameZh = nameZh;
			} else if ("CHANGCHENGNRJZY".equals(carIcon.brand)) {
				if (AppConfig.brandName.equalsIgnoreCase("HAVAL")) {
					applyCarName = context.getString(R.string.HAVALNRJZY);
					nameZh = context.getString(R.string.HAVALNRJZY_zh);
					enVersionCarName = context.getString(R.string.HAVALNRJZY);
					iconName = "icon_haval";
				} else if (AppConfig.brandName.equalsIgnoreCase("WEY")) {
					applyCarName = context.getString(R.string.WEYNRJZY);
					nameZh = context.getString(R.string.WEYNRJZY_zh);
					enVersionCarName = context.getString(R.string.WEYNRJZY);
					iconName = "icon_wey";
				} else if (AppConfig.brandName.equalsIgnoreCase("GREATWALL")) {
					applyCarName = context.getString(R.string.CHANGCHENGNRJZY);
					nameZh = context.getString(R.string.CHANGCHENGNRJZY_zh);
					enVersionCarName = context.getString(R.string.CHANGCHENGNRJZY);
					iconName = "icon_changcheng";
				} else if (AppConfig.brandName.equalsIgnoreCase("TANK")) {
					applyCarName = context.getString(R.string.TANKNRJZY);
					nameZh = context.getString(R.string.TANKNRJZY_zh);
					enVersionCarName = context.getString(R.string.TANKNRJZY);
					iconName = "icon_tank";
				} else if (AppConfig.brandName.equalsIgnoreCase("ORA")) {
					applyCarName = context.getString(R.string.ORANRJZY);
					nameZh = context.getString(R.string.ORANRJZY_zh);
					enVersionCarName = context.getString(R.string.ORANRJZY);
					iconName = "icon_ora";
				}
				carIcon.iconName = iconName;
				carIcon.name = applyCarName;
				carIcon.nameZh = nameZh;
			} else {
				continue;
			}
			// Only the two Changcheng codes reach this line. Every other entry leaves through the
			// continue above with all its fields unchanged.
			carIcon.nameZhDisplay = nameZh;
			carIcon.nameEn = enVersionCarName;
		}
		return list;
	}

	/** The file used to store status information */
	public static final String statusFilePath =
			StorageUtils.getRootDir() + "/status.properties";

	/**
	 * Handle the result of a login request.
	 *
	 * @param response the login response
	 * @param context the UI context for presenting dialogs or toasts
	 */
	public static void handleLoginResult(LoginResponse response, Context context) {
		if (null != response && response.isSuccess()) {
			// succeed
			if (AppUtils.isNetworkReady(context)) {
				// LAST_LOGIN is written only on success with the network ready. A stored
				// current_time of 0 means none was saved, so the device clock is used instead.
				CacheStore store = new CacheStore(statusFilePath);
				long currentTime = PreferenceStore.getInstance(context).getLong("current_time", 0L);
				// save last login time
				store.setProperty2("LAST_LOGIN", String.valueOf(currentTime == 0 ? System.currentTimeMillis() : currentTime));
			}
		} else {
			// failed
			LoginHelper.clearLoginInfo();
			// Login info is cleared on every failure. A null response while connected gets the
			// dialog. A failed reply, or no connection, sends the LoginFailed broadcast instead.
			if (AppUtils.isNetworkConnected(context) && null == response) {
				// network problem
				MessageDialog dialog = new MessageDialog(context);
				dialog.setPositiveButton(R.string.common_confirm, true,
						new ConfirmClickListener(context, 1));
				dialog.show(R.string.common_title_tips,
						R.string.not_available_network_tips);
			} else {
				// notify the login failure
				GeneralHelper.sendBroadcastAction("LoginFailed", context);
			}
		}
	}

	/**
	 * Get the user-facing display name of a car package.
	 *
	 * @param code car code package
	 * @param carName car name, if any
	 * @param context the UI context for retrieving string resources
	 * @return the brand-specific display name
	 */
	public static String getBrandDisplayName(String code, String carName, Context context) {
		// An empty code gives an empty string. An empty carName falls back to the default name for
		// the code.
		if (TextUtils.isEmpty(code)) {
			return "";
		} else if (TextUtils.isEmpty(carName)) { // use default name
			return AppUtils.getDisplayName(context, code);
		} else if (code.equalsIgnoreCase("CHANGCHENGZY")) {
			// change the display name based on input car brand name
			if(carName.startsWith("长城汽车")) {
				carName = context.getString(R.string.CHANGCHENGZY_zh);
			} else if(carName.startsWith("哈弗汽车")) {
				carName = context.getString(R.string.HAVALZY_zh);
			} else if(carName.startsWith("WEY诊断")) {
				carName = context.getString(R.string.WEYZY_zh);
			} else if(carName.startsWith("欧拉")) {
				carName = context.getString(R.string.ORAZY_zh);
			} else if(carName.startsWith("坦克")) {
				carName = context.getString(R.string.TANKZY_zh);
			} else if(carName.startsWith("Great wall")
				  ||carName.startsWith("GreatWall")){
				// Both spellings, with and without the space, give the same string. The earlier
				// non-Latin prefixes map to the _zh resources; these Latin prefixes map to the
				// plain ones.
				carName = context.getString(R.string.CHANGCHENGZY);
			} else if(carName.startsWith("HAVAL")){
				carName = context.getString(R.string.HAVALZY);
			} else if(carName.startsWith("WEY")){
				// The bare WEY test comes after the longer WEY prefix earlier in the chain, so
				// names with that longer prefix get the _zh string. Swapping the order would
				// change that.
				carName = context.getString(R.string.WEYZY);
			} else if(carName.startsWith("ORA")){
				carName = context.getString(R.string.ORAZY);
			} else if(carName.startsWith("TANK")){
				carName = context.getString(R.string.TANKZY);
			}

		} else if (code.equalsIgnoreCase("CHANGCHENGNRJZY")) {
			// change the display name based on input car brand name
			if(carName.startsWith("长城汽车")) {
				carName = context.getString(R.string.CHANGCHENGNRJZY_zh);
			} else if(carName.startsWith("哈弗汽车")) {
				carName = context.getString(R.string.HAVALNRJZY_zh);
			} else if(carName.startsWith("WEY刷写")) {
				carName = context.getString(R.string.WEYNRJZY_zh);
			} else if(carName.startsWith("欧拉")) {
				carName = context.getString(R.string.ORANRJZY_zh);
			} else if(carName.startsWith("坦克")) {
				carName = context.getString(R.string.TANKNRJZY_zh);
			} else if(carName.startsWith("Great wall")
					||carName.startsWith("GreatWall")){
				carName = context.getString(R.string.CHANGCHENGNRJZY);
			} else if(carName.startsWith("HAVAL")){
				carName = context.getString(R.string.HAVALNRJZY);
			} else if(carName.startsWith("WEY")){
				carName = context.getString(R.string.WEYNRJZY);
			} else if(carName.startsWith("ORA")){
				carName = context.getString(R.string.ORANRJZY);
			} else if(carName.startsWith("TANK")){
				carName = context.getString(R.string.TANKNRJZY);
			}
		} else {
			// use default name
			carName = AppUtils.getDisplayName(context, code);
		}
		// If no prefix matches, carName is returned as given. The code is matched ignoring case
		// here, but exactly in isChangchengBrand.
		return carName;
	}

	/**
	 * Check if the specified brand belongs to the Changcheng family.
	 *
	 * @param code brand code
	 * @return true if it is a Changcheng brand
	 */
	public static boolean isChangchengBrand(String code) {
		// Exact, case-sensitive comparison; null gives false.
		return "CHANGCHENGZY".equals(code) || "CHANGCHENGNRJZY".equals(code);
	}
}
