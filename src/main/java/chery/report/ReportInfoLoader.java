/*
 * Follows the same load-and-delete steps as FlashReportLoader, but the stored object must be a
 * FlashReport. The temp file named from the given name minus ".pdf" is deserialized and emitted
 * once to the RxJava observer. The file is then deleted whether the read succeeded or not.
 */
package chery.report;

import android.content.Context;

import com.renvenix.x431pro.utils.StorageUtils;
import app.util2.CoreUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public final class ReportInfoLoader implements io.reactivex.ObservableOnSubscribe<FlashReport> {
    public final Context context;
    public final String fileName;

    public ReportInfoLoader(Context c, String name) {
        context = c;
        fileName = name;
    }

    // Reads the serialized report from the temp dir and deletes the file afterwards.
    public void subscribe(io.reactivex.ObservableEmitter<FlashReport> observableEmitter) throws Exception {
        String dataPath = StorageUtils.getChildPath(StorageUtils.getRootPath(), "temp");
        File fileContent = new File(dataPath, fileName.replace(".pdf", ""));
        // A missing file ends the subscription with a NullPointerException carrying a message,
        // before any stream is opened.
        if (!fileContent.exists()) {
            observableEmitter.onError(new NullPointerException("file not Found"));
            return;
        }
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileContent)));
            // readObject failures and a wrong stored type both land in the catch. They are logged
            // under the "msp" tag and forwarded to onError.
            FlashReport reportInfo = (FlashReport) objectInputStream.readObject();
            observableEmitter.onNext(reportInfo);
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("msp", e.getMessage());
            observableEmitter.onError(e);
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after success and after failure alike, so a failed file is gone and a second
            // load finds nothing.
            fileContent.delete();
        }
    }
}
