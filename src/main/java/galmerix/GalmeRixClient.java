/*
 * Binds to one fixed service component through an explicit intent and keeps the interface it hands
 * back. A caller creates the client with a context and calls bind(). That call only records
 * whether the system accepted the request. The shared fields service and bound are set later by
 * the connection callbacks when the service connects, and cleared when it disconnects, so service
 * may still be null right after bind() returns true.
 */
package galmerix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import aidl.launch.LaunchAidlService;
import aidl.launch.LaunchAidlServiceProxy;

public final class GalmeRixClient {
    public boolean bound = false;
    public LaunchAidlService service = null;
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            LaunchAidlService connected;
            GalmeRixClient galmeRixClient = GalmeRixClient.this;
            // A null binder leaves service null but still marks the client as bound.
            if (binder == null) {
                connected = null;
            } else {
                // A non-null local interface means the service runs in this process, so the object
                // is used directly with no proxy.
                IInterface localInterface = binder.queryLocalInterface("com.renvenix.rpcutils.aidlService.ILaunchAidlService");
                if (localInterface != null && (localInterface instanceof LaunchAidlService)) {
                    connected = (LaunchAidlService) localInterface;
                } else {
                    // A service in another process is reached through a proxy that wraps the raw
                    // binder.
                    connected = new LaunchAidlServiceProxy(binder);
                }
            }
            galmeRixClient.service = connected;
            GalmeRixClient.this.bound = true;
            Log.i("AidlClient", "onServiceConnected sucess!");
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            GalmeRixClient galmeRixClient = GalmeRixClient.this;
            // Both fields are cleared together so callers checking bound never get a stale
            // service.
            galmeRixClient.service = null;
            galmeRixClient.bound = false;
        }
    };
    public Context context;

    public GalmeRixClient(Context context) {
        this.context = context;
    }

    public final boolean bind() {
        // Without a context no bind is attempted, and bound is reset so it never reports an
        // earlier result.
        if (this.context == null) {
            this.bound = false;
            return false;
        }
        Intent intent = new Intent();
        intent.setAction("com.renvenix.Service.DIAGBASESERVICE");
        intent.setComponent(new ComponentName("com.renvenix.DiagBaseService", "com.renvenix.DiagBaseService.DiagBaseService"));
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed. The return value
        // says only that the request was accepted, not that onServiceConnected has run.
        this.bound = this.context.getApplicationContext().bindService(intent, this.connection, 1);
        Log.i("AidlClient", "bindService Service = com.renvenix.Service.DIAGBASESERVICE is " + this.bound);
        return this.bound;
    }
}
