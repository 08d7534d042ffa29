/*
 * Turns the result of a TPMS diagnose run into a stored and displayed reading. The first
 * response's physics value gives pressure and temperature. These are saved under key in
 * DeviceInfoManager and shown through the TpmsMarker. No response, or a response that does not
 * parse, counts as a failed read.
 */
package app.tpms3;

import java.util.List;

import app.keyhandler.DeviceImHelper;
import app.diagdata.DiagCallback;
import app.diagdata.DiagItem;
import app.deviceinfo.DeviceInfoManager;
import diagnose.DiagnoseManager;
import parser.ParserUtils;
import app.physics.PhysicsValue;

/** TPMS状态回调 */
public final class TpmsStateCallbackImpl implements DiagCallback {

    public final DeviceInfoManager store;
    public final String key;
    public final TpmsUtils.TpmsMarker callback;

    public TpmsStateCallbackImpl(DeviceInfoManager store, String key, TpmsUtils.TpmsMarker callback) {
        this.store = store;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        List<DiagItem> items = DiagnoseManager.getInstance().responses;
        if (items.size() > 0) {
            // Only the first response is used; any further ones are ignored.
            DiagItem item = items.get(0);
            PhysicsValue physicsValue = ParserUtils.parsePhysics(item.getPhysics());
            if (physicsValue != null) {
                store.savePressure(key, physicsValue.pressure);
                store.saveTemperature(key, physicsValue.temperature);
                callback.showTpmsData(physicsValue.pressure, physicsValue.temperature);
            } else {
                callback.onReadFailed();
            }
        } else {
            callback.onReadFailed();
        }
        // Both outcomes end the same way, after the marker has been notified: power is reset
        // through setPowerEint(0) and the diagnose session is finished.
        DeviceImHelper.setPowerEint(0);
        DiagnoseManager.getInstance().finishDiagnose();
    }

    @Override
    public void onFailure() {
        callback.onReadFailed();
        DeviceImHelper.setPowerEint(0);
        DiagnoseManager.getInstance().finishDiagnose();
    }
}
