/*
 * Opens the detail page of one unpaid order when the banner's pay button is tapped. It works
 * through the shared HomePagePresenter instance for its context and activity. First it checks the
 * discontinued notice and the account's authority. Then it builds the order-detail address from
 * the shopping URL, opens it in a web activity and records two analytics events.
 */
package app.orderpay;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AnalyticsReporter;
import account.AccountManager;
import app.order.OrderInfo;
import prefs.PreferenceStore;
import toast.ToastUtils;
import app.util2.CoreUtils;

public final class PayNowClickListener implements View.OnClickListener {
    public final Context context;
    public final OrderInfo order;

    public PayNowClickListener(Context context, OrderInfo orderInfo) {
        this.context = context;
        this.order = orderInfo;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        HomePagePresenter upgradeActions = HomePagePresenter.instance;
        String serialNo = PreferenceStore.getInstance(this.context).get("serialNo");
        String ordersn = this.order.getOrdersn();
        // When showDiscontinuedNotice returns true, nothing is opened, though the click is still
        // tracked at the end.
        if (!upgradeActions.showDiscontinuedNotice()) {
            if (!AccountManager.getInstance().hasAuthority(upgradeActions.context)) {
                ToastUtils.show(upgradeActions.context, R.string.unsuppport_authority);
            } else {
                String shopUrl = AppUtils.getShoppingUrl(upgradeActions.context, serialNo, 0);
                String string = upgradeActions.context.getResources().getString(R.string.order_detail);
                if (shopUrl != null) {
                    // Built from the shopping URL, the order_detail redirect parameters and this
                    // banner's order number, which comes from the OrderInfo captured when the
                    // banner was filled.
                    String orderUrl = android.os.ViewHelper.concatThree(shopUrl, "&redirect=order_detail&order_id=", ordersn);
                    NormalWebActivity.startWebActivity(upgradeActions.activity, orderUrl, string);
                    Analytics.Holder.INSTANCE.recordEvent(serialNo, upgradeActions.context.getResources().getString(R.string.order_detail));
                    AnalyticsReporter.trackFuncClick("order detail", orderUrl, 2);
                } else {
                    // A null shopping URL only writes an error log; the user gets no message.
                    CoreUtils.logErrorTag("paylog", "getShoppingUrlByKey is null");
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
