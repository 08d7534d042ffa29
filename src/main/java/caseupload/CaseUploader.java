package caseupload;

import android.content.Context;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;

import app.http.RequestException;
import callback.ResultCallback;
import files.FileUtils2;
import upload.DiagFileUploadRequest;

/** Uploads the Bluetooth connector's recorded cases of a serial number (bluetooth_case/<serial>). */
public final class CaseUploader {
    public static final class Holder {
        private static final CaseUploader INSTANCE = new CaseUploader();

        public static CaseUploader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * True when there is nothing to send or the service took the cases; the callback, if any, gets
     * 0 or -1.
     */
    public boolean uploadCases(String serialNo, Context context, boolean deleteAfterUpload, ResultCallback callback)
            throws RequestException, FileNotFoundException {
        File folder = new File(StorageUtils.getRootPath() + "bluetooth_case", serialNo == null ? "" : serialNo);
        boolean success = !folder.exists() || new DiagFileUploadRequest(context).uploadFolder(folder);
        if (success && deleteAfterUpload && folder.exists()) {
            FileUtils2.deleteDir(folder.getPath());
        }
        if (callback != null) {
            callback.onResult(success ? 0 : -1, serialNo);
        }
        return success;
    }
}
