package com.renvenix.x431pro.activity.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.maxflight.syncdatastream.SyncDialogHelper;

import java.util.ArrayList;
import java.util.List;

import app.http.CommonUtils;
import bluetooth.BluetoothConnectThread;
import bluetooth.BluetoothConnection;
import bluetooth.BluetoothSocketConnection;
import bt.BluetoothDeviceInfo;
import diagnose.DiagnoseManager;

/**
 * Links the black box (isMaxFlight) over Bluetooth: the paired devices are listed; the one picked
 * becomes the connector link, and the sync page's listener (SyncDialogHelper.listener) hears
 * whether the link opened. With a link already open, BluetoothConnectThread first checks it (message
 * 20502): a link still up is kept, else it is closed and the picked device linked.
 */
@SuppressLint("MissingPermission")
public class BluetoothActivity extends BaseActivity {
    static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
    public ListView deviceList;
    public final List<BluetoothDevice> devices = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 20502) {
                return;
            }
            if (msg.arg1 > 0) {
                linked();
            } else {
                DiagnoseManager.getInstance().connection.closeDevice();
                link(((BluetoothDeviceInfo) msg.obj).device);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceList = new ListView(this);
        setContentView(deviceList);
        setTitleText(R.string.bluetooth_connect);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<String> names = new ArrayList<>();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                names.add(device.getName());
            }
        }
        deviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        deviceList.setOnItemClickListener((parent, view, position, id) -> choose(devices.get(position)));
    }

    public void choose(BluetoothDevice device) {
        BluetoothConnection open = DiagnoseManager.getInstance().connection;
        if (open != null && open.getState() == BluetoothConnection.STATE_CONNECTED) {
            BluetoothDeviceInfo info = new BluetoothDeviceInfo();
            info.name = device.getName();
            info.address = device.getAddress();
            info.device = device;
            new BluetoothConnectThread(this, info).start();
        } else {
            link(device);
        }
    }

    /** The link is open: the sync page hears it and this page closes. */
    void linked() {
        if (SyncDialogHelper.getInstance().listener != null) {
            SyncDialogHelper.getInstance().listener.onSuccess();
        }
        finish();
    }

    public void link(BluetoothDevice device) {
        final BluetoothSocketConnection connection = new BluetoothSocketConnection(this, false, device.getName(), SPP_UUID);
        connection.connect(device, SPP_UUID, new BluetoothSocketConnection.Listener() {
            @Override
            public void onStateChanged(int state) {
                if (state == BluetoothConnection.STATE_CONNECTED) {
                    DiagnoseManager.getInstance().connection = connection;
                    CommonUtils.loggedIn = true;
                    runOnUiThread(() -> linked());
                } else if (state == BluetoothConnection.STATE_NONE) {
                    CommonUtils.loggedIn = false;
                    runOnUiThread(() -> {
                        if (SyncDialogHelper.getInstance().listener != null) {
                            SyncDialogHelper.getInstance().listener.onFailed();
                        }
                    });
                }
            }
        });
    }
}
