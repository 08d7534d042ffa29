package app.diagnose.web;

import a90.b_2;
import app.dialog.LoadingDialog;
import y80.g_2;

/** Dismisses the loading dialog and reports the finished record to the owner. */
public final class RecordObserver implements g_2 {
    public final int mediaType;

    public final MediaRecordHelper owner;

    public RecordObserver(MediaRecordHelper owner, int mediaType) {
        this.owner = owner;
        this.mediaType = mediaType;
    }
    @Override
    public void onSubscribe(b_2 d) {
    }

    @Override
    public void onNext(Object o) {
        String value = (String) o;
        LoadingDialog.dismissLoading(this.owner.mContext);
        // mediaType 0 reports "video" with 15; any other value reports "voice" with 14.
        if (mediaType == 0) {
            MediaRecordHelper.notifyRecordFinished(this.owner, "video", 15);
        } else {
            MediaRecordHelper.notifyRecordFinished(this.owner, "voice", 14);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error only dismisses loading and sends no finished notification.
        LoadingDialog.dismissLoading(this.owner.mContext);
    }

    @Override
    public void onComplete() {

    }
}
