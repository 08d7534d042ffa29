// Stand-in for Android-BLE's BleDevice: one remote device. b/bleAddress and c/bleName are the two spellings the callers use.
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    public final String b;
    public final String c;
    public final String bleAddress;
    public final String bleName;

    public BleDevice(String address, String name) {
        this.b = address;
        this.c = name;
        this.bleAddress = address;
        this.bleName = name;
    }
}
