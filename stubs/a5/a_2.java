// Stand-in for Android-BLE's BluetoothChangedObserver (R8 name a5.a): watches the Bluetooth adapter turning on and off.
package a5;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class a_2 {
    public a_3 a;
    public final Context b;

    public a_2(Context context) {
        this.b = context;
    }

    public static final class a_3 extends BroadcastReceiver {

        public a_3(a_2 observer) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            Log.d("Ble", state == BluetoothAdapter.STATE_ON ? "bluetooth on" : state == BluetoothAdapter.STATE_OFF ? "bluetooth off" : "bluetooth state " + state);
        }
    }
}
