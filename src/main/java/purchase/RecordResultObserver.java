package purchase;

import app.cert.AreaRecord;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands the purchase-record answer to the callback; a failed query counts as no record.
 */
public final class RecordResultObserver implements Observer<Boolean> {
    public final AreaRecord record;
    public final AreaRecord.PurchaseRecordCallback callback;

    public RecordResultObserver(AreaRecord record, AreaRecord.PurchaseRecordCallback callback) {
        this.record = record;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean isRecord) {
        callback.onResult(isRecord);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        callback.onResult(false);
    }

    @Override
    public void onComplete() {
    }
}
