/*
 * Observable source for the activity's current order: each subscription calls
 * payService.queryOrderStatus with orderSn once and emits the result through onNext without
 * completing.
 */
package app.upgrade;

import app.model.software.UserOrderResponse;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;

public final class PackageOrderSource implements io.reactivex.ObservableOnSubscribe<UserOrderResponse> {
    public final PackagePayActivity activity;

    public PackageOrderSource(PackagePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<UserOrderResponse> emitter) {
        PackagePayActivity payActivity = this.activity;
        emitter.onNext(payActivity.payService.queryOrderStatus(payActivity.orderSn));
    }
}
