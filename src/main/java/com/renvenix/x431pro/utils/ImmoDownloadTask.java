/*
 * Button handlers for the Immo download prompt that ImmoDownloadObserver shows when the package
 * check returns 0. The positive button opens the upgrade screen and the negative button opens the
 * shopping center renewal for the observer's serial number. Neither button does anything in
 * simulated mode.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;

import app.dialog.ConfirmDialog;

public final class ImmoDownloadTask extends ConfirmDialog {
	public final RenteBexUtils.ImmoDownloadObserver observer;

	/**
	 * Create a new instance
	 * 
	 * @param observer the observer holding the context and serial number
	 */
	public ImmoDownloadTask(RenteBexUtils.ImmoDownloadObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void onPositiveClick() {
		if (AppUtils.isSimulated()) {
			return;
		}

		Context context = observer.context;
		// Building the presenter needs a BaseActivity, so with any other context the positive
		// button does nothing.
		if (context instanceof BaseActivity) {
			HomePagePresenter homePresenter = new HomePagePresenter((BaseActivity) context);
			homePresenter.openUpgradeScreen();
		}
	}

	@Override
	public final void onNegativeClick() {
		if (AppUtils.isSimulated()) {
			return;
		}

		HomePagePresenter.instance.openShoppingCenterRenewal(observer.serialNumber);
	}

}
