/*
 * Fills the place-order screen from an order-info query result. When the code is 0 it writes the
 * order number, type, price and a remark built from the creation time, and tells the activity
 * whether info was present. A non-zero code shows a query-failure error through DatabaseLauncher
 * without calling onOrderInfoLoaded. A null result shows a long toast instead, and a transport
 * error passes its code and message on.
 */
package app.pay.ui;

import app.order.CyOrderInfo;
import app.order.CyOrderInfoResult;
import app.order2.CyOrderClient;
import app.order2.DatabaseLauncher;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity;

public final class PlaceOrderQueryCallback implements CyOrderClient.Callback 
{
	public final PlaceOrderActivity activity;
public PlaceOrderQueryCallback(PlaceOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) 
	{
		boolean l_success = false;
		if (obj != null) 
		{
			CyOrderInfoResult infoResult = (CyOrderInfoResult) obj;
			if (infoResult.getCode() == 0) 
			{
				CyOrderInfo l_info = infoResult.getCyOrderInfo();
				if (l_info != null) 
				{
					this.activity.orderNoText.setText(l_info.getLaunchOrderNo());
					this.activity.orderTypeText.setText(l_info.getOrderTypeName());
					this.activity.orderPriceText.setText(String.valueOf(l_info.getOrderPrice()));
					PlaceOrderActivity pay_activity = this.activity;
					// The order_remarks string is a format pattern; the order's creation time is
					// put into it.
					pay_activity.orderRemarkText.setText(String.format(pay_activity.getString(R.string.order_remarks), l_info.getOrderCreateTime()));
				}
				// A code-0 reply with no order info still calls onOrderInfoLoaded, but with false.
				l_success = l_info != null;
				this.activity.onOrderInfoLoaded(l_success);
			}
			else 
			{
				DatabaseLauncher l_launcher = DatabaseLauncher.getInstance(this.activity);
				int code = infoResult.getCode();
				PlaceOrderActivity placeOrderActivity = this.activity;
				l_launcher.showError(code, placeOrderActivity.mContext.getString(R.string.query_order_record_state_failure));
			}
		}
		else 
		{
			PlaceOrderActivity placeOrderActivity = this.activity;
			NToast.longToast(placeOrderActivity.mContext, R.string.query_order_record_state_failure);
		}
	}

	@Override
	public final void onError(int code, String message) 
	{
		DatabaseLauncher.getInstance(this.activity).showError(code, message);
	}
}
