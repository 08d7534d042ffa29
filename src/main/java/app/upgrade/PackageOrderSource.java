package app.upgrade;

import app.model.software.UserOrderResponse;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;

public final class PackageOrderSource implements y80.f_2<UserOrderResponse> {
    public final PackagePayActivity activity;

    public PackageOrderSource(PackagePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(y80.e_2<UserOrderResponse> emitter) {
        PackagePayActivity payActivity = this.activity;
        // Emits one order status per subscription for the activity's current orderSn; no
        // completion is signalled here.
        emitter.onNext(payActivity.payService.queryOrderStatus(payActivity.orderSn));
    }
}
