/*
 * Handles the order client's reply to an Alipay QR code request from the pay-mode screen. A reply
 * with code 0 opens AlipayActivity through BaseQrCodeActivity, passing the activity's own order
 * number, the QR string and the total price. A non-zero code shows a network-error message through
 * DatabaseLauncher, a null reply does nothing, and a transport error passes its code and message
 * on unchanged.
 */
package app.pay.ui;

import app.order.AlipayQrResponse;
import app.order2.CyOrderClient;
import app.order2.DatabaseLauncher;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.AlipayActivity;
import com.renvenix.x431pro.activity.pay.BaseQrCodeActivity;
import com.renvenix.x431pro.activity.pay.ChoicePayModeActivity;

public final class AlipayQueryCallback implements CyOrderClient.Callback 
{
	public final ChoicePayModeActivity activity;

	public AlipayQueryCallback(ChoicePayModeActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) 
	{
		AlipayQrResponse l_response = (AlipayQrResponse) obj;
		if ((l_response != null) && (l_response.getCode() == 0)) 
		{
			String l_codeUrl = l_response.getResultData().getQrCode();
			// The total price goes to the QR screen as text, e.g. 99.0 becomes "99.0".
			String l_wxAmount = String.valueOf(l_response.getResultData().getTotalPrice());
			BaseQrCodeActivity.startQrCodeActivity(this.activity, this.activity.orderNo, l_codeUrl, l_wxAmount, AlipayActivity.class);
		}
		else if (l_response != null) 
		{
			DatabaseLauncher.getInstance(this.activity).showError(l_response.getCode(), this.activity.mContext.getString(R.string.common_network_error));
		}
	}

	@Override
	public void onError(int code, String message) 
	{
		DatabaseLauncher.getInstance(this.activity).showError(code, message);
	}
}
