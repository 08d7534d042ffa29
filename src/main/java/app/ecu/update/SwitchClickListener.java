/*
 * Handles two click kinds chosen by type. Type 0 closes a DiagnoseSession. Any other type
 * dismisses a DialogFragment, unless AppUtils.isFastClick reports a repeated quick click. The
 * click is tracked in both cases.
 */
package app.ecu.update;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import com.renvenix.x431pro.utils.AppUtils;

public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SwitchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // The target must be a DiagnoseSession here, or the cast throws before any tracking.
            case 0:
                ((DiagnoseSession) this.target).closeSession();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            default: {
                DialogFragment dialog = (DialogFragment) this.target;
                if (!AppUtils.isFastClick()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
