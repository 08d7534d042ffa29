/*
 * Handles purchase taps for the fragment. Only a view tagged "onPurchaseClick", in any case, sets
 * the "refresh_diagnostics" preference, opens the shop for currentSerialNo through
 * HomePagePresenter and records two analytics events. Every tap, matching or not, is reported to
 * the click tracker.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AnalyticsReporter;
import app.orderpay.Analytics;
import prefs.PreferenceStore;

public final class PurchaseClickListener implements View.OnClickListener {

    public final CarIconFragmentForPublicMenu fragment;

    public PurchaseClickListener(CarIconFragmentForPublicMenu outer) {
        fragment = outer;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The tag is cast to String, so views carrying another tag type must not use this
        // listener.
        String tag = (String) view.getTag();
        if ("onPurchaseClick".equalsIgnoreCase(tag)) {
            PreferenceStore.getInstance(fragment.mContext).putBoolean("refresh_diagnostics", true);
            HomePagePresenter.instance.openShopWithSn(fragment.currentSerialNo, 0);
            Analytics.AnalyticsHolder.INSTANCE.trackEvent(PreferenceStore.getInstance(fragment.mContext).getString("serialNo"), fragment.mContext.getResources().getString(R.string.purchase));
            AnalyticsReporter.trackFuncClick("Purchase", "", 3);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
