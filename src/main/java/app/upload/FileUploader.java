package app.upload;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import app.api.AitApi;
import app.http.RequestException;

/**
 * Uploads one local photo to the file service ("file.upload", as AitApi sends it) on its own
 * thread and reports status 0 with the photo's address, or -1 when the upload fails.
 */
public final class FileUploader {

    public interface UploadCallback {
        void onResult(int status, String url);
    }

    public final UploadCallback callback;

    public FileUploader(UploadCallback callback) {
        this.callback = callback;
    }

    /** objectKey is the photo's name in the store; the file service names the file it keeps itself. */
    public final void upload(final String objectKey, final String localPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    url = new AitApi(GDApplication.appContext).uploadFile(localPath, false, false);
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                callback.onResult(TextUtils.isEmpty(url) ? -1 : 0, url);
            }
        }).start();
    }
}
