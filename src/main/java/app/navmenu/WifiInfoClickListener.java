/*
 * Click handler for one Wi-Fi row's info icon: it passes that row's WifiCredentials to the
 * adapter's onClickWifiInfo callback, then reports the click to the Sensors Data auto-tracking
 * helper.
 */
package app.navmenu;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

import app.device.WifiCredentials;

public final class WifiInfoClickListener implements View.OnClickListener {
    public final WifiCredentials callback;
    public final WifiListAdapter adapter;

    public WifiInfoClickListener(WifiListAdapter adapter, WifiCredentials callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        WifiListAdapter adapter = this.adapter;
        WifiCredentials callback = this.callback;
        // Both checks throw before the callback runs if the listener was built with a null adapter
        // or null credentials.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$it");
        adapter.onClickWifiInfo.invoke(callback);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
