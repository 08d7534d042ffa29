/*
 * Rx source that asks the activity's presenter for the OBFCM order-software state of one serial
 * and emits that single result. Anything getOrderSoft throws leaves subscribe, and
 * Observable.create delivers it to onError. onComplete is not called.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;

import app.order.OrderSoftState;

public final class SoftwareInfoObservable implements io.reactivex.ObservableOnSubscribe<OrderSoftState> {
    public final EuObfcmSoftwareDescriptionActivity activity;
    public final String serial;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<OrderSoftState> emitter) throws Exception {
        emitter.onNext(activity.presenter.getOrderSoft(serial, "OBFCM"));
    }


    public SoftwareInfoObservable(EuObfcmSoftwareDescriptionActivity activity, String serial) {
        this.activity = activity;
        this.serial = serial;
    }
}
