/*
 * Declares a single callback that hands over a lifecycle object of type A together with a
 * WaDevice.
 */
package app.device.callback;

import device.DeviceItem;
import device.WaDevice;

public interface GenericListener<A> {
    void onDevice(A lifecycle, WaDevice<? extends DeviceItem> device);
}
