/*
 * Shows or hides the vehicle-voltage row of SettingFragment3 each time a broadcast arrives. It
 * does nothing if the fragment has no content view or the row is missing. The row is visible only
 * when the "enable_vehicle_voltage" preference (default false) is on,
 * GDApplication.supportsVehicleVoltage is set, and the device serial matches neither the excluded
 * nor the restricted serial check.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceStore;

class VehicleVoltageReceiver extends BroadcastReceiver {
    private final SettingFragment3 owner;

    VehicleVoltageReceiver(SettingFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (null == owner.mContentView) return;
        View view = owner.mContentView.findViewById(R.id.ll_vehicle_voltage);
        if (null == view) return;
        boolean enable = PreferenceStore.getInstance(owner.mContext).getBoolean("enable_vehicle_voltage", false) && GDApplication.supportsVehicleVoltage;
        if (enable) {
            String serial = AppUtils.getSerialNo(owner.mContext);
            // Example: with the preference and the flag both true but a serial that matches the
            // restricted check, enable becomes false and the row is hidden.
            enable = !(AppUtils.matchesExcludedSerial(serial, GDApplication.appContext) || AppUtils.matchesRestrictedSerial(serial, GDApplication.appContext));
        }
        view.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
