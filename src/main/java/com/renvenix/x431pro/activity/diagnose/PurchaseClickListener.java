package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AnalyticsReporter;
import order.report.GoodsAnalytics;
import prefs.PreferenceStore;

public final class PurchaseClickListener implements View.OnClickListener {

    public final CarIconFragmentForPublicMenu fragment;

    public PurchaseClickListener(CarIconFragmentForPublicMenu outer) {
        fragment = outer;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        // Acts only on views tagged "onPurchaseClick", ignoring case. The purchase page opens for
        // currentSerialNo, while the goods report uses the saved serialNo preference.
        if ("onPurchaseClick".equalsIgnoreCase(tag)) {
            PreferenceStore.getInstance(fragment.mContext).putBoolean("refresh_diagnostics", true);
            HomePagePresenter.instance.openPurchase(fragment.currentSerialNo, 0);
            GoodsAnalytics.INSTANCE.reportGoodsClick(PreferenceStore.getInstance(fragment.mContext).getString("serialNo"), fragment.mContext.getResources().getString(R.string.purchase));
            AnalyticsReporter.report("Purchase", "", 3);
        }

        // Runs for every click, tagged or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
