package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;

import java.util.List;

import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.locale.LocaleUtils;
import app.model.software.LatestDiagSoftsIncreInfoResponse;
import app.model.software.SoftItem;
import prefs.PreferenceStore;
import app.http.RequestException;
import app.velrevo.SoftwareManager;
import toast.ToastUtils;

/**
 * A helper class responsible for managing soft package operations,
 * such as Immo download and incremental update checks.
 */
public final class RenteBexUtils {

	/**
	 * Check if the device is a Euro model.
	 *
	 * @param context Context used to access system resources
	 * @return true if the device is a European version, false otherwise
	 */
	public static boolean isEuroDevice(Context context) {
		String[] apps = AppUtils.appList;
		// The Magneti project flag alone makes this true, before any app check.
		if (GDApplication.isMagnetiProject) {
			return true;
		}

		if (AppUtils.hasAnyApp("X431_PADVII_EUROTABIII_APP", "X431_EURO_LINK_APP",
				"EUROTORBO_II_APP", "TC8_APP")) {
			return true;
		}

		return false;
	}

	/**
	 * Check the Immo downloads of a software package.
	 * <p>
	 * This method performs a network check and updates the UI accordingly.
	 *
	 * @param context the context used for operations
	 * @param serialNo serial number of the device
	 * @param type soft package type
	 */
	public static void checkImmoSoftware(final Context context, final String serialNo, final int type) {
		// Checks run in order: network, serial number, then login. A failed network or serial
		// check stops with a toast; a failed login check starts no query.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.common_network_unavailable);
			return;
		}

		if(TextUtils.isEmpty(serialNo)){
			ToastUtils.showToast(context, R.string.serial_invalid);
			return;
		}
		
		if (LoginHelper.requireLogin(context, 1)) {
			LoadingDialog.showLoading(context);
			io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Integer>() {
				@Override
				public final void subscribe(io.reactivex.ObservableEmitter<Integer> e) throws Exception {
					int status;
					// Type 14 skips the server query and counts as status 0, so the download
					// dialog shows directly.
					if (type == 14)
						status = 0;
					else
						status = RenteBexUtils.queryRenteBexStatus(context, serialNo, type);
					e.onNext(status);
				}})
					.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new ImmoDownloadObserver(context, serialNo));
		}

	}

	/**
	 * Shows the result of the Immo software check.
	 */
	static final class ImmoDownloadObserver implements io.reactivex.Observer<Integer> {
		final Context context;
		final String serialNumber;

		ImmoDownloadObserver(Context context, String serialNumber) {
			this.context = context;
			this.serialNumber = serialNumber;
		}

		@Override
		public final void onSubscribe(io.reactivex.disposables.Disposable d) {
			
		}
		
		@Override
		public final void onNext(Integer value) {
			LoadingDialog.dismissLoading(context);
			// 0 offers the download dialog, 1 opens the renewal screen for this serial number, and
			// anything else, such as -1, shows an error toast.
			if (value.intValue() == 0) {
				ImmoDownloadTask task = new ImmoDownloadTask(this);
				task.show(context, R.string.tip_txt, R.string.tip_immo_download,
						R.string.btn_downlaod, R.string.buy, true);
			} else if (1 == value.intValue()) {
				HomePagePresenter.instance.openShoppingCenterRenewal(serialNumber);
			} else {
				ToastUtils.showToast(context, R.string.mine_check_error);
			}
		}
		
		@Override
		public final void onError(Throwable e) {
			// The loading dialog is dismissed on every outcome; an error shows an error toast.
			LoadingDialog.dismissLoading(context);
			ToastUtils.showToast(context, R.string.mine_check_error);
		}
		
		@Override
		public final void onComplete() {
			LoadingDialog.dismissLoading(context);
		}
	}


	/**
	 * Check if the current app is the Euro Pro version.
	 *
	 * @return true if this app is the Euro Pro version, false otherwise
	 */
	public static boolean isEuroProApp() {
        Context context = GDApplication.appContext;
		if ("X431_EURO_PRO_APP".equals(AppUtils.getAppType()) ||
				AppUtils.isEuroProPackage(context)) {
			return true;
		}

		return false;
	}

	/**
	 * Determines whether the current user is Italian based on their device and locale.
	 * <p>
	 * A user is considered Italian if:
	 * <ul>
	 *     <li>the system language is Italian, and</li>
	 *     <li>the device matches one of several European hardware identifiers</li>
	 * </ul>
	 *
	 * @return true if the user is Italian; false otherwise
	 */
	public static boolean isItalianUser() {
		Context context = GDApplication.appContext;
		// The Italian language is required; any one of the European device checks then suffices.
		return ("it".equalsIgnoreCase(LocaleUtils.getLanguage2()) &&
				(AppUtils.isEuroPadDevice() || AppUtils.isEuroMiniDevice(context)
						|| AppUtils.isEuroLinkDevice() || AppUtils.isEuroTorboDevice(context)
						|| AppUtils.isEuroEobdDevice(context)
						|| GDApplication.isEuroDevice
						|| AppUtils.hasAnyApp("EU10_PRO3_APP", "EU13_PAD_APP")));
	}
	
	/**
	 * Query whether a soft package of the given type is available.
	 *
	 * @return 0 if a matching package was found, 1 if none, -1 on failure
	 */
	public static int queryRenteBexStatus(Context context, String serialNumber, final int packageTypeId) throws RequestException{
		String partCode = null;
		String defaultIdCode;
		// zh-TW and zh-HK/MO use their own id with English as the fallback. Other zh uses the CN
		// id for both. Any other language uses its own id with English as the fallback.
		if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
			if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
				partCode = LocaleUtils.getLangId("TW");
				defaultIdCode = LocaleUtils.getLangId("EN");
			} else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK") || LocaleUtils.getCountryCode().equalsIgnoreCase("MO")) {
				partCode = LocaleUtils.getLangId("HK");
				defaultIdCode = LocaleUtils.getLangId("EN");
			} else {
				partCode = LocaleUtils.getLangId("CN");
				defaultIdCode = partCode;
			}
		} else {
			partCode = LocaleUtils.getLangId(LocaleUtils.getLanguage2());
			defaultIdCode = LocaleUtils.getLangId("EN");
		}
		// package id prefix of each soft package type
		String packagePrefix = "--";
		// Types other than 19, 20, 30 and 16 keep the "--" prefix, so they report 1 unless some id
		// starts with "--".
		switch (packageTypeId) {
			case 19:
				packagePrefix = "EV_";
				break;
			case 20:
				packagePrefix = "IMM_";
				break;
			case 30:
				packagePrefix = "BMS_";
				break;
			case 16:
				packagePrefix = "MT_";
				break;
            default:
                break;

		}

        String userId = PreferenceStore.getInstance(context).getString("user_id");

		SoftwareManager softwareManager = new SoftwareManager(context);
		LatestDiagSoftsIncreInfoResponse response = softwareManager.getIncrementalDiagSofts(userId, serialNumber, partCode, defaultIdCode, null, null);
		if (response != null && !response.isSuccess()) {
			return -1;
		}
		
		// A null response, or one without a list, gives -1, as does a failed response above.
		if (response != null && response.getX431PadSoftIncrList() != null) {
			List<SoftItem> softList = response.getX431PadSoftIncrList();
			if (softList == null || softList.isEmpty()) {
				return 1;
			}

			// Returns 0 on the first id with the prefix, e.g. type 20 and an id starting "IMM_".
			// An empty list or no match gives 1.
			for (int i = 0; i < softList.size(); i++) {
				String id = softList.get(i).getRenteBexID();
				if (!TextUtils.isEmpty(id) && id.startsWith(packagePrefix)) {
					return 0;
				}
			}
			return 1;
		} else {
			return -1;
		}
	}
	
}
