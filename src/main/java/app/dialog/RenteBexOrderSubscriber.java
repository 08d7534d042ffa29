/*
 * Observable source that looks up an order for one package in the owner's current area: on
 * subscription it logs the RenteBex id and the area, then emits the single result of queryOrder,
 * passing the id as a string.
 */
package app.dialog;

import android.util.Log;

import app.order.AreaResponse;
import app.model.software.PackageInfo2;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RenteBexOrderSubscriber implements ObservableOnSubscribe<AreaResponse> {
    public final AreaDialogHolder owner;
    public final PackageInfo2 item;

    @Override
    public final void subscribe(ObservableEmitter<AreaResponse> emitter) {
        Log.e("orderGetFrPa--------", this.item.getRenteBexId() + "-" + this.owner.area);
        emitter.onNext(this.owner.orderHelper.queryOrder(String.valueOf(this.item.getRenteBexId()), this.owner.area));
    }

    public RenteBexOrderSubscriber(AreaDialogHolder owner, PackageInfo2 item) {
        this.owner = owner;
        this.item = item;
    }
}
