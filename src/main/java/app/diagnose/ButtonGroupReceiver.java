/*
 * Broadcast receiver that refreshes the host listener's button group with the buttons its button
 * source supplies at the time of the broadcast.
 */
package app.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.widget.button.DynamicButtonGroup;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class ButtonGroupReceiver extends BroadcastReceiver {
    public final YesClickListener host;

    public ButtonGroupReceiver(YesClickListener yesClickListener) {
        this.host = yesClickListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast is reported to the analytics helper first; the refresh is skipped while
        // the host has no button group.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        DynamicButtonGroup buttonGroup = this.host.buttonGroup;
        if (buttonGroup != null) {
            buttonGroup.setButtons(this.host.buttonSource.getButtons());
        }
    }
}
