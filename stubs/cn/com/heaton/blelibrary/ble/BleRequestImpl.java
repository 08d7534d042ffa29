// Stand-in for Android-BLE's BleRequestImpl: the one holder of the BLE context, adapter, options and request handlers.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public final class BleRequestImpl {
    private static final BleRequestImpl INSTANCE = new BleRequestImpl();

    /** Options of the BLE library. */
    public Object b;
    public Context c;
    public BluetoothAdapter d;
    public a5.b_2 l;
    public a5.e_2 m;
    public a5.d_2 n;
    public a5.f_2 o;
    public a5.g_2 p;
    public a5.c_2 q;
    public a5.i_2 r;

    public static BleRequestImpl f() {
        return INSTANCE;
    }
}
