package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;

import app.order.OrderSoftState;

public final class SoftwareInfoObservable implements y80.f_2<OrderSoftState> {
    public final EuObfcmSoftwareDescriptionActivity activity;
    public final String serial;

    /**
     * Emits exactly one item, the order state for the serial and "OBFCM", and does not signal
     * completion.
     */
    @Override
    public final void e(y80.e_2<OrderSoftState> emitter) {
        emitter.onNext(activity.presenter.getOrderSoft(serial, "OBFCM"));
    }


    public SoftwareInfoObservable(EuObfcmSoftwareDescriptionActivity activity, String serial) {
        this.activity = activity;
        this.serial = serial;
    }
}
