package bt;

import android.bluetooth.BluetoothDevice;

/** One Bluetooth device found or chosen for the TPMS gun: its name, address and the device. */
public class BluetoothDeviceInfo {
    public String name;
    public String address;
    public BluetoothDevice device;
    /** The connection status text shown in the list. */
    public String status;
    public boolean paired;
    public boolean connected;
}
