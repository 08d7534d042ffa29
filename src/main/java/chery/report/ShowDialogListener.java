/*
 * Click handler that opens a ProgressDialog2 seeded with the task's dealer code. It wires the
 * dialog's submit callback to a new ErpRegisterTask.DialogListener, records the dialog on the task
 * as both registerDialog and currentDialog, shows it and logs the click.
 */
package chery.report;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.ecu.update.ProgressDialog2;

public final class ShowDialogListener implements View.OnClickListener {
	public final ErpRegisterTask controller;
	
	public final Context context;
	
	public ShowDialogListener(final ErpRegisterTask controller,final Context context) {
		this.controller=controller;
		this.context=context;
	}
	
	@Override
	public final void onClick(final View v) {
		ErpRegisterTask task=controller;
		Context ctx=context;
		ProgressDialog2 dialog=new ProgressDialog2(ctx,task.dealerCode,false);
		// The dialog is stored on the task and its callback set before show(), so both are in
		// place when the dialog first appears.
		task.registerDialog=dialog;
		dialog.submitCallback=new ErpRegisterTask.DialogListener(task);
		task.currentDialog=dialog;
		dialog.show();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
