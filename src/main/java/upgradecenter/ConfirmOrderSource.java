package upgradecenter;

import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import app.model.software.OrderResult;

/**
 * Asks the order service, off the main thread, whether the purchase page's order is paid; the
 * answer goes to the page's SoftPayObserver.
 */
public final class ConfirmOrderSource implements io.reactivex.ObservableOnSubscribe<OrderResult> {
    public final SoftPayActivity activity;

    public ConfirmOrderSource(SoftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<OrderResult> emitter) {
        emitter.onNext(activity.payService.queryOrderStatus(activity.orderSn, OrderResult.class));
    }
}
