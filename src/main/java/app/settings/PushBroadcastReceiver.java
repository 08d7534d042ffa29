/*
 * Receives broadcasts for a settings fragment, passes each one to the Sensors Data push
 * auto-tracker, and then checks that the owning fragment reference is present.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

public final class PushBroadcastReceiver extends BroadcastReceiver {
    public final MineSettingFragment owner;

    public PushBroadcastReceiver(MineSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // This throws NullPointerException when the receiver was built with a null owner, and it
        // does so only after the tracker has seen the broadcast.
        Objects.requireNonNull(this.owner);
    }
}
