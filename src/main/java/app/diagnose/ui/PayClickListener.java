/*
 * Starts payment when the pay button is clicked and picks one of three paths from the fragment's
 * state. Coming from an order with exactly one package, it either submits that package as a new
 * order or, if it already has an order number, fetches a PayPal URL for it. EOBDEVI and OBFCM
 * packages fetch the URL for the fragment's own order number. Any other case shows a loading
 * dialog and issues request 1003. A fetched URL opens a page fragment under the "URL" key.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import pay.PayAction;
import toast.ToastUtils;

public final class PayClickListener implements View.OnClickListener {

	public final PayFragment owner;

	public PayClickListener(PayFragment payFragment) {
		owner = payFragment;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		PayFragment payFragment = owner;
		if (payFragment.fromOrder) {
			// With no package list, or more than one package, a click from an order does nothing
			// beyond the click tracking.
			if (payFragment.packageList != null && payFragment.packageList.size() == 1) {
				if (StringUtils.isEmpty(owner.packageList.get(0).getOrderSn())) {
					PayFragment.submitOrder(owner, owner.packageList.get(0), 1);
				} else {
					try {
						owner.payUrl = PayAction.getPaypalUrl(owner.packageList.get(0).getOrderSn());
						// An empty URL only shows a tip; otherwise the payment page is added.
						if (TextUtils.isEmpty(owner.payUrl)) {
							ToastUtils.showTip(owner.mContext, R.string.mine_error_paypal);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("URL", owner.payUrl);
							owner.addFragment(CarIconLoadTask.class.getName(), bundle);
						}
					} catch (app.http.RequestException e) {
						e.printStackTrace();
						ToastUtils.showTip(owner.mContext, R.string.mine_error_paypal);
					}
				}
			}
		} else if ("EOBDEVI".equalsIgnoreCase(payFragment.packageType) || "OBFCM".equalsIgnoreCase(owner.packageType)) {
			try {
				owner.payUrl = PayAction.getPaypalUrl(owner.orderNo);
				if (TextUtils.isEmpty(owner.payUrl)) {
					ToastUtils.showTip(owner.mContext, R.string.mine_error_paypal);
				} else {
					Bundle bundle2 = new Bundle();
					bundle2.putString("URL", owner.payUrl);
					owner.addFragment(CarIconLoadTask.class.getName(), bundle2);
				}
			} catch (app.http.RequestException e2) {
				e2.printStackTrace();
				ToastUtils.showTip(owner.mContext, R.string.mine_error_paypal);
			}
		} else {
			LoadingDialog.showLoadingMessage(payFragment.mContext, payFragment.getString(com.renvenix.location.R.string.string_loading));
			owner.request(1003);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
