/*
 * Back-button listener for QR code payment screens: it closes the screen, then reports the click
 * to Sensors Data auto-tracking.
 */
package app.pay.ui;

import android.view.View;

import com.renvenix.x431pro.activity.pay.BaseQrCodeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PayBackClickListener implements View.OnClickListener 
{
	public final BaseQrCodeActivity activity;

	public PayBackClickListener(BaseQrCodeActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) 
	{
		this.activity.finish();
		// finish only schedules the close, so the tracking call after it still runs.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
