/*
 * Callback for IntervalTask ticks: logs each voltage string and posts it as the new value of the
 * shared AutoConnectState messageData, returning null rather than Unit. One shared instance is
 * used.
 */
package autoconnect;

import android.os.StringConcatHelper;

import app.util2.CoreUtils;
import diag.connect.AutoConnectState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class VoltageUpdater implements Function1<String, Unit> {
    public static final VoltageUpdater instance = new VoltageUpdater();

    @Override  // Function1
    public final Unit invoke(String voltage) {
        AutoConnectState instance = AutoConnectState.InstanceHolder.INSTANCE;
        Objects.requireNonNull(instance);
        CoreUtils.logDebug("AutoConnectDataChangedHolder",
                StringConcatHelper.concat("updateVoltageData ", voltage));
        instance.messageData.setValue(voltage);
        return null;
    }
}
