/*
 * Handles the order client's reply to a WeChat Pay request. When the inner result has code 0, it
 * opens WechatpayActivity through BaseQrCodeActivity with the trade number, code URL and price
 * from the reply. A non-zero code goes to DatabaseLauncher with an empty message. A null reply or
 * null inner result does nothing, and transport errors pass their code and message on.
 */
package app.pay.ui;

import app.order.WxPayResponse;
import app.order.WxPayResult;
import app.order2.CyOrderClient;
import app.order2.DatabaseLauncher;

import com.renvenix.x431pro.activity.pay.BaseQrCodeActivity;
import com.renvenix.x431pro.activity.pay.ChoicePayModeActivity;
import com.renvenix.x431pro.activity.pay.WechatpayActivity;

public final class WechatPayCallback implements CyOrderClient.Callback 
{
	public final ChoicePayModeActivity activity;
public WechatPayCallback(ChoicePayModeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) 
	{
		if (obj != null) 
		{
			WxPayResult l_wxPayResult = ((WxPayResponse) obj).getWxPayResult();
			if (l_wxPayResult != null) 
			{
				if (l_wxPayResult.getCode() == 0) 
				{
					String l_tradeNo = l_wxPayResult.getResultData().getOutTradeNo();
					String l_codeUrl = l_wxPayResult.getResultData().getCodeUrl();
					String l_wxAmount = String.valueOf(l_wxPayResult.getResultData().getPrice());
					// The trade number comes from the reply here, whereas the Alipay callback
					// passes the activity's own order number.
					BaseQrCodeActivity.startQrCodeActivity(this.activity, l_tradeNo, l_codeUrl, l_wxAmount, WechatpayActivity.class);
				}
				else 
				{
					// No message is passed, so DatabaseLauncher gets only the result code.
					DatabaseLauncher.getInstance(this.activity).showError(l_wxPayResult.getCode(), "");
				}
			}
		}
	}

	@Override
	public void onError(int code, String message) 
	{
		DatabaseLauncher.getInstance(this.activity).showError(code, message);
	}
}
