/*
 * Background thread that opens a Bluetooth socket connection for the session. It first closes and
 * clears any existing session connection and resets session.flag. It then reads the serial number
 * and the saved device name and address from PreferenceStore. The saved address is used only when
 * the saved name equals the serial number; otherwise the address stays empty.
 */
package app.tpms3;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.renvenix.x431pro.utils.StringUtils;

import app.util2.CoreUtils;
import bluetooth.BluetoothSocketConnection;
import prefs.PreferenceStore;

public final class SyteVexConnectThread extends Thread {
    public final TpmsManager session;
    public final Context context;

    public SyteVexConnectThread(TpmsManager session, Context context) {
        this.session = session;
        this.context = context;
    }

    @Override
    public final void run() {
        if (this.session.connection != null) {
            this.session.connection.closeDevice();
            this.session.connection = null;
        }
        this.session.flag = false;
        String syteVexSerialNo = PreferenceStore.getInstance(this.context).getString("SyteVexSerialNo");
        String savedName = PreferenceStore.getInstance(this.context).getString("bluetooth_name_sytevex");
        String address = "";
        if (syteVexSerialNo.equals(savedName)) {
            address = PreferenceStore.getInstance(this.context).getString("bluetooth_address_sytevex");
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth is disabled or address not set, try to enable adapter and retry after a delay
        if (StringUtils.isEmpty(address) || (adapter != null && !adapter.isEnabled())) {
            adapter.enable();
            this.session.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TpmsManager.launchGunActivity(session, context);
                }
            }, 1500L);
            return;
        }
        BluetoothSocketConnection connection = new BluetoothSocketConnection(this.context, false, syteVexSerialNo, "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
        CoreUtils.logInfo("ykw", "------serialNo:" + syteVexSerialNo + ",name:" + savedName + ",address:" + address + ",syteVexManager:" + connection);
        // The packet filter is set and the connection stored on the session before connect runs.
        connection.packetFilter = new TpmsPacketChecker();
        this.session.connection = connection;
        connection.connect(syteVexSerialNo, address);
    }
}
