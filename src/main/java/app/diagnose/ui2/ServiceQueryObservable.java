/*
 * Creates an RxJava source that queries software info for queryKey, using the owner's serial
 * number and the two device credentials. It emits the result, or the RequestException as an error.
 * The query runs on the thread that subscribes. With no serial number, nothing is emitted.
 */
package app.diagnose.ui2;

import app.device2.DeviceModelUtils;
import app.model.software.SoftInfoResult;
import app.http.RequestException;

public final class ServiceQueryObservable implements io.reactivex.ObservableOnSubscribe<SoftInfoResult> {

    public final HostFragment3 owner;
    public final String queryKey;

    public ServiceQueryObservable(HostFragment3 owner, String queryKey) {
        this.owner = owner;
        this.queryKey = queryKey;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<SoftInfoResult> observableEmitter) {
        if (this.owner.serialNumber != null) {
            String[] keys = DeviceModelUtils.getDeviceCredentials();
            try {
                HostFragment3 fragment3 = this.owner;
                observableEmitter.onNext(fragment3.softService.querySoftInfo(this.queryKey, fragment3.serialNumber, keys[0], keys[1]));
            } catch (RequestException e10) {
                e10.printStackTrace();
                observableEmitter.onError(e10);
            }
        }
    }
}
