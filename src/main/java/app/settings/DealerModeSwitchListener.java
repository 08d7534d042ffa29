/*
 * Handles the dealer-mode switch. Turning it on first stores the current time under
 * "ACTION_OPEN_DEALER_MODEL_TIME" and shows a notice dialog whose confirm button only dismisses
 * it. Turning it off leaves the stored time as it was.
 */
package app.settings;

import android.widget.CompoundButton;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

import prefs.PreferenceStore;

class DealerModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingFragment owner;

    DealerModeSwitchListener(SettingFragment owner) {
        this.owner = owner;
    }
    @Override
    @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            if (isChecked) {
                PreferenceStore.getInstance(owner.mContext).putLong("ACTION_OPEN_DEALER_MODEL_TIME", System.currentTimeMillis());
                final MessageDialog dialog = new MessageDialog(owner.mContext, owner.getString(R.string.dialog_title_default),
                        owner.getString(R.string.dl_dealer_model), true, false);
                dialog.setConfirmButton(R.string.common_confirm, false, new DealerDialogDismissListener(dialog));
                dialog.show();
            }
            // Runs for both on and off, after any dialog is shown, so the stored flag follows the
            // switch in both directions.
            PreferenceStore.getInstance(owner.mContext).putBoolean("DEALER_MODEL_STATE", isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
}
