package bt;

import android.bluetooth.BluetoothDevice;

/** One Bluetooth device found or chosen for the TPMS gun: its name, address and the device. */
public class BluetoothDeviceInfo {
    public String name;
    public String address;
    public BluetoothDevice device;
}
