/*
 * Runnable that uploads one stored DTC record file. faultCode is used as that file's path: the
 * file is parsed with DtcDataManager.parseDtcRecord and sent through DtcUploadClient with an empty
 * callback.
 */
package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

import app.http.RequestException;
import files.FileUtils2;
import upload.DtcUploadClient;

public final class DtcDataUploadTask implements Runnable {
    public final String faultCode;

    @Override
    public final void run() {
        DtcDataManager.DtcRecord parseDtcRecord = DtcDataManager.parseDtcRecord(this.faultCode);
        // A file that cannot be read or parsed is deleted so it is not retried.
        if (parseDtcRecord == null) {
            FileUtils2.deleteFile(this.faultCode);
            return;
        }
        DtcDataManager.DtcCallback callback = new DtcDataManager.DtcCallback() {
        };
        // A RequestException is swallowed, and on that path the file is kept.
        try {
            new DtcUploadClient(GDApplication.appContext).uploadDtcData(parseDtcRecord, callback);
        } catch (RequestException e) {
        }
    }

    public DtcDataUploadTask(String str) {
        this.faultCode = str;
    }
}
