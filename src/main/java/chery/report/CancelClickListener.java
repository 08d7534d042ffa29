/*
 * Click handler that asks the ErpRegisterTask's callback to retry and then reports the click to
 * the Sensors Data auto-tracking helper.
 */
package chery.report;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelClickListener implements View.OnClickListener {
	public final ErpRegisterTask controller;
	
	public CancelClickListener(final ErpRegisterTask controller) {
		this.controller=controller;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(final View v) {
		// The callback may be unset; the null check skips the retry, but the click is still
		// tracked below.
		if(controller.callback!=null){
			controller.callback.onRetry();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
