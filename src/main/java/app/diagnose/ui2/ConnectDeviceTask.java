/*
 * Callback for one device connection attempt, holding the connect manager plus the device name and
 * info to pass on. On success it first fills the device-info store for the saved serialNo, when no
 * record exists yet, from the physics data of the first entry in DiagnoseManager's device list. It
 * then tells the manager's owner the device is connected. On failure it resets the owner's connect
 * state and clears its connected device.
 */
package app.diagnose.ui2;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.renvenix.x431pro.utils.StorageUtils;
import app.deviceinfo.DeviceInfoManager;
import diagnose.DiagnoseManager;
import prefs.PreferenceStore;
import pc.ParserUtils;
import rc.PhysicsValue;
import app.diagdata.DiagItem;
import app.diagdata.DiagCallback;

import java.util.List;

public final class ConnectDeviceTask implements DiagCallback {
    public final DiagnoseDeviceConnectManager manager;
    public final String deviceName;
    public final String deviceInfo;

    public ConnectDeviceTask(DiagnoseDeviceConnectManager diagnoseDeviceConnectManager, String str, String str2) {
        this.manager = diagnoseDeviceConnectManager;
        this.deviceName = str;
        this.deviceInfo = str2;
    }

    @Override
    public void onSuccess() {
        DeviceInfoManager d = DeviceInfoManager.getInstance(StorageUtils.getRootPath());
        String e = PreferenceStore.getInstance(this.manager.context).getString("serialNo");
        // 未保存过该序列号的信息时，从第一个设备的物理信息中补全
        if (TextUtils.isEmpty(d.getRecord(e))) {
            List<DiagItem> list = DiagnoseManager.getInstance().deviceList;
            // An empty device list leaves the record unfilled, but the owner is still told the
            // device connected.
            if (list.size() > 0) {
                PhysicsValue n = ParserUtils.parsePhysics(list.get(0).getPhysics());
                // parsePhysics may give null, and then nothing is saved.
                if (n != null) {
                    d.saveSecondary(e, n.secondary);
                    d.savePrimary(e, n.primary);
                }
            }
        }
        this.manager.owner.onDeviceConnected(this.deviceName, this.deviceInfo);
    }

    @Override
    public void onFailure() {
        this.manager.owner.resetConnectState();
        this.manager.owner.setConnectDevice(null);
    }
}
