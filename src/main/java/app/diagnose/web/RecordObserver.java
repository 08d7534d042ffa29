/*
 * Observes a media record job: each emitted value closes the loading dialog and reports a finished
 * record to MediaRecordHelper, as video for mediaType 0 and voice for any other type; an error
 * only closes the dialog.
 */
package app.diagnose.web;

import io.reactivex.disposables.Disposable;
import app.dialog.LoadingDialog;
import io.reactivex.Observer;

/** Dismisses the loading dialog and reports the finished record to the owner. */
public final class RecordObserver implements Observer {
    public final int mediaType;

    public final MediaRecordHelper owner;

    public RecordObserver(MediaRecordHelper owner, int mediaType) {
        this.owner = owner;
        this.mediaType = mediaType;
    }
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        // Emissions must be Strings, or this cast throws ClassCastException.
        String value = (String) o;
        LoadingDialog.dismissLoading(this.owner.mContext);
        if (mediaType == 0) {
            MediaRecordHelper.notifyRecordFinished(this.owner, "video", 15);
        } else {
            MediaRecordHelper.notifyRecordFinished(this.owner, "voice", 14);
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading(this.owner.mContext);
    }

    @Override
    public void onComplete() {

    }
}
