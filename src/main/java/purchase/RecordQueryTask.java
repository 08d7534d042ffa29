package purchase;

import app.cert.AreaRecord;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits once whether the serial has a purchase record, asked from the server through the record.
 */
public final class RecordQueryTask implements ObservableOnSubscribe<Boolean> {
    public final AreaRecord record;

    public RecordQueryTask(AreaRecord record) {
        this.record = record;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(record.queryPurchaseRecord());
        emitter.onComplete();
    }
}
