/*
 * Handles the order client's reply to a UnionPay payment request. When the inner result has code
 * 0, its data is passed to the UnionPay SDK to start payment; a non-zero code goes to
 * DatabaseLauncher with an empty message. A null reply or null inner result does nothing, and
 * transport errors pass their code and message on.
 */
package app.pay.ui;

import app.order.UnionPayResponse;
import app.order.UnionPayResult;
import app.order2.CyOrderClient;
import app.order2.DatabaseLauncher;

import com.renvenix.x431pro.activity.pay.ChoicePayModeActivity;
import com.unionpay.UPPayAssistEx;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class UnionPayCallback implements CyOrderClient.Callback 
{
	public final ChoicePayModeActivity activity;
public UnionPayCallback(ChoicePayModeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) 
	{
		if (obj != null) 
		{
			UnionPayResult l_result = ((UnionPayResponse) obj).getWsresult();
			if (l_result != null) 
			{
				if (l_result.getCode() == 0) 
				{
					// This sets the default hostname verifier for every HttpsURLConnection in the
					// process, not only for the payment call that follows.
					HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
					// "00" selects UnionPay's production environment
					UPPayAssistEx.startPay(this.activity, null, null, l_result.getData(), "00");
				}
				else 
				{
					// No message is passed, so DatabaseLauncher gets only the result code.
					DatabaseLauncher.getInstance(this.activity).showError(l_result.getCode(), "");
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
