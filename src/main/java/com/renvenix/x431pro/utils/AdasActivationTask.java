package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;

import app.dialog.ConfirmDialog;

public final class AdasActivationTask extends ConfirmDialog {
	public final Activity activity;
	public final boolean autoStart;
	public final AdasManager helper;
	
	/**
	 * Create a new instance
	 * @param helper the ADAS manager
	 * @param activity the activity that opens the next screen
	 * @param autoStart flag passed on to the demo
	 */
	public AdasActivationTask(AdasManager helper, Activity activity, boolean autoStart){
		this.helper = helper;
		this.activity = activity;
		this.autoStart = autoStart;
	}
	
	@Override
	public final void onNegativeClick() {
		// The negative button opens the demo and passes autoStart through.
		helper.openDemo(activity, autoStart);
	}

	@Override
	public final void onPositiveClick() {
		// The intent is built from the manager's context but started from the given activity.
		Intent intent = new Intent(helper.context, ADASActiveActivity.class);
		activity.startActivity(intent);
	}

}
