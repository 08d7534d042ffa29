package app.device;

import app.remote2.RemoteDeviceFactoryManagerCallback;

/** Stand-in for the receiver of the text messages that the remote device factory sends about a device it made. */
public abstract class DeviceCallbacks {

    public abstract void onMessage(String message);

    /** The binder end handed to the factory; each message goes on to its owner. */
    public static class DeviceCallbackAdapter extends RemoteDeviceFactoryManagerCallback.Stub {
        public final DeviceCallbacks owner;

        public DeviceCallbackAdapter(DeviceCallbacks owner) {
            this.owner = owner;
        }
    }
}
