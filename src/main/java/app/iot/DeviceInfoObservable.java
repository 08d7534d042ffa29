/*
 * Wraps a blocking remaining-time query for one device serial as an RxJava source. On subscribe it
 * creates a ShareDeviceClient, asks it about the stored serial, and emits that single response
 * without signalling completion.
 */
package app.iot;

import com.renvenix.x431pro.activity.GDApplication;

import share.ShareDeviceClient;
import app.billing.RemainingTimeResponse;

public final class DeviceInfoObservable implements io.reactivex.ObservableOnSubscribe<RemainingTimeResponse> {

    public final String deviceSerial;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<RemainingTimeResponse> e) throws Exception {
        ShareDeviceClient client = new ShareDeviceClient(GDApplication.appContext);
        RemainingTimeResponse result = client.queryDeviceValid(deviceSerial);
        e.onNext(result);
    }

    public DeviceInfoObservable(String deviceId) {
        this.deviceSerial = deviceId;
    }
}
