/*
 * Runs one of two click actions, chosen by the integer type given at construction, and casts the
 * shared target to the class that type expects. Type 0 sends command "82" with an empty payload
 * through a DiagnoseSession's sender. Any other type shows or hides the message view of an
 * UpgradeDetailDialog. Both paths report the click to the auto-track helper.
 */
package app.ecu.update;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import command.CommandSender;
import upgrade.UpgradeDetailDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // The sender may be null; then nothing is sent, but the click is still tracked.
                CommandSender sender = ((DiagnoseSession) this.target).commandSender;
                if (sender != null) {
                    sender.sendCommand("82", new byte[0]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                UpgradeDetailDialog dialog = (UpgradeDetailDialog) this.target;
                View msgTextView = dialog.msgTextView;
                // Toggle the message between visible and invisible
                msgTextView.setVisibility(msgTextView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
