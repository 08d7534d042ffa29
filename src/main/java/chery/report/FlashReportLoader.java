/*
 * Reads one ReportInfo back from a file in the temp folder under the storage root, emits it to an
 * RxJava observer, then deletes the file whatever the outcome. The file name is the given name
 * with ".pdf" removed, the same name createReportPdf writes under.
 */
package chery.report;

import android.content.Context;

import com.renvenix.x431pro.utils.StorageUtils;
import app.util2.CoreUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public final class FlashReportLoader implements io.reactivex.ObservableOnSubscribe<ReportInfo> {
    public final Context context;
    public final String fileName;

    public FlashReportLoader(Context c, String name) {
        context = c;
        fileName = name;
    }

    // Reads the serialized report from the temp dir and deletes the file afterwards.
    public void subscribe(io.reactivex.ObservableEmitter<ReportInfo> observableEmitter) throws Exception {
        String dataPath = StorageUtils.getChildPath(StorageUtils.getRootPath(), "temp");
        // replace removes every ".pdf", not just a trailing one; for example "S_T.pdf" gives
        // "S_T".
        File fileContent = new File(dataPath, fileName.replace(".pdf", ""));
        if (!fileContent.exists()) {
            // A missing file is reported through onError as a NullPointerException carrying a
            // message, not thrown.
            observableEmitter.onError(new NullPointerException("file not Found"));
            return;
        }
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileContent)));
            // A file holding another type fails this cast. The ClassCastException is caught below
            // and passed to onError.
            ReportInfo reportInfo = (ReportInfo) objectInputStream.readObject();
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
            // Deleting here means each file can be loaded only once, and a second subscription
            // hits the not-found branch.
            fileContent.delete();
        }
    }
}
