/*
 * Records the radio button the user picks on the pay-mode screen as a numeric pay mode in the
 * activity's payMode field, which other code reads later. Every change is also reported to Sensors
 * Data.
 */
package app.pay.ui;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.ChoicePayModeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PayModeCheckedListener implements RadioGroup.OnCheckedChangeListener 
{
	public final ChoicePayModeActivity activity;

	public PayModeCheckedListener(ChoicePayModeActivity activity) 
	{
		this.activity = activity;
	}

	// Pay modes: 1 = Alipay, 2 = UnionPay, 3 = WeChat Pay
	@Override
	@SensorsDataInstrumented
	public final void onCheckedChanged(RadioGroup radioGroup,int checkId)
	{
		// An id that matches none of the three buttons leaves payMode as it was.
		if (checkId == R.id.radioAlipay) 
		{
			this.activity.payMode = 1;
		}
		else if (checkId == R.id.radioUnionpay) 
		{
			this.activity.payMode = 2;
		}
		else if (checkId == R.id.radioWechatPay) 
		{
			this.activity.payMode = 3;
		}
		// Tracking runs for every change, including ones that set no mode.
		SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkId);
	}
}
