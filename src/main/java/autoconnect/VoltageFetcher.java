/*
 * Supplier for IntervalTask that reads one voltage string per call. It takes the same path as the
 * VIN read in RunnableTask: in connect mode 1, or mode 3 with Bluetooth, it lazily creates and
 * starts a VoltageSession kept in the shared ConnectContext, and reads only when that session's
 * status is 3. Otherwise it reads from the manager's connection. An empty string is returned while
 * the session isn't at status 3.
 */
package autoconnect;

import android.os.StringConcatHelper;

import app.util2.CoreUtils;
import diagnose.DiagnoseManager;
import diagnose.VoltageSession;
import kotlin.jvm.functions.Function0;
import smartlink.SmartLinkReader;

import java.util.Objects;

public final class VoltageFetcher implements Function0<String> {
    public final ConnectContext owner;

    public VoltageFetcher(ConnectContext owner) {
        this.owner = owner;
    }

    @Override
    public final String invoke() {
        ConnectContext contextInst = this.owner;
        Objects.requireNonNull(contextInst);
        String data = "";
        DiagnoseManager manager = DiagnoseManager.getInstance();
        if (manager.connectMode == 1 || manager.connectMode == 3 && manager.shouldUseBluetooth(contextInst.activity)) {
            if (contextInst.vehicleSession == null) {
                contextInst.vehicleSession = new VoltageSession(contextInst.activity, manager.connection.getSerialNo());
                contextInst.vehicleSession.start();
            }
            if (contextInst.vehicleSession.status == 3) {
                data = SmartLinkReader.readVoltage(contextInst.vehicleSession);
            }
        } else {
            data = SmartLinkReader.readVoltage(manager.connection);
        }
        CoreUtils.logDebug("VoltageLoopTaskManager", StringConcatHelper.concat("getVoltageForSmartLinkV4 result: ", data));
        return data;
    }
}
