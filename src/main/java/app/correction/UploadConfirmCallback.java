/*
 * Starts the correction upload once photo selection is confirmed. It turns the path list given at
 * construction into JSON, which becomes the report text, and joins the confirmed photos into one
 * comma-separated string. CorrectionUploadSource then runs on the io scheduler, and its result is
 * delivered on the main thread to UploadResultObserver. Nothing is sent if the dialog has already
 * closed.
 */
package app.correction;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import callback.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public final class UploadConfirmCallback implements ResultCallback {
    public final CorrectionTranslationDialog dialog;
    public final List photoPaths;

    public UploadConfirmCallback(CorrectionTranslationDialog dialog, List list) {
        this.dialog = dialog;
        this.photoPaths = list;
    }

    @Override
    public final void onPhotosConfirmed(int resultCode, Object photoList) {
        if (!this.dialog.isShowing()) {
            return;
        }
        CorrectionTranslationDialog dialog = this.dialog;
        List<String> photoPaths = this.photoPaths;
        // This is an unchecked cast, so any other object type here throws ClassCastException.
        ArrayList<String> confirmedPhotos = (ArrayList<String>) photoList;
        Objects.requireNonNull(dialog);
        // The constructor's list, not the confirmed photos, becomes original_text.
        String json = new Gson().toJson(photoPaths);
        StringBuilder photoNames = new StringBuilder();

        // For example, confirmed ["p1.jpg","p2.jpg"] gives "p1.jpg,p2.jpg"; a null or empty list
        // leaves the builder empty, so compare_img is not sent.
        if (confirmedPhotos != null && confirmedPhotos.size() > 0) {
            for (int i = 0; i < confirmedPhotos.size(); i++) {
                photoNames.append(confirmedPhotos.get(i));
                if (i != confirmedPhotos.size() - 1) {
                    photoNames.append(",");
                }
            }
        }

        CorrectionUploadSource source = new CorrectionUploadSource(dialog, json, photoNames);
        new ObservableCreate(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadResultObserver(dialog));
    }
}
