// Stand-in for Android-BLE's BleDevice: one remote device. b/bleAddress and c/bleName are the two spellings the callers use.
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    public final String b;
    public final String c;
    public final String bleAddress;
    public final String bleName;
    /** BluetoothProfile.STATE_*: 0 disconnected, 1 connecting, 2 connected. */
    public int connectionState;

    public BleDevice(String address, String name) {
        this.b = address;
        this.c = name;
        this.bleAddress = address;
        this.bleName = name;
    }

    public boolean isConnected() {
        return connectionState == 2;
    }

    public boolean isConnecting() {
        return connectionState == 1;
    }
}
