package app.dialog;

import android.util.Log;

import app.order.AreaResponse;
import app.model.software.PackageInfo2;
import y80.e_2;
import y80.f_2;

/**
 * Emits one queryOrder result for this package id, passed as a string, and the owner's area. Only
 * onNext is called, never completion.
 */
public final class RenteBexOrderSubscriber implements f_2<AreaResponse> {
    public final AreaDialogHolder owner;
    public final PackageInfo2 item;

    @Override
    public final void e(e_2<AreaResponse> emitter) {
        Log.e("orderGetFrPa--------", this.item.getRenteBexId() + "-" + this.owner.area);
        emitter.onNext(this.owner.orderHelper.queryOrder(String.valueOf(this.item.getRenteBexId()), this.owner.area));
    }

    public RenteBexOrderSubscriber(AreaDialogHolder owner, PackageInfo2 item) {
        this.owner = owner;
        this.item = item;
    }
}
