/*
 * Holds the state shared by the runnables that drive a test-logging session: the context, the auth
 * service, a dialog manager and a handler. The handler is bound to the looper of the thread that
 * constructs the logger, and results are posted back through it. Constructing an instance creates
 * the log directory if needed and deletes an existing log file, so each session starts without
 * one. writeLog only sends its text to the info log and does not touch that file.
 */
package fca.auth;

import android.content.Context;
import android.os.Handler;

import app.auth.certificate.AuthService;
import app.auth.certificate.ImageTarget;
import app.auth.certificate.RequestItemPair;
import app.util2.CoreUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;

public final class FcaTestLogger {
    public static final String logDir;
    public static String logFile;
    public AuthService soapClient;
    public Context context;
    public ImageTarget dataCallback;
    public DialogManager dialog;
    public Handler handler = new Handler();

    public interface DataCallback {
        void onData(byte[] bArr);
    }

    public interface ResultCallback {
        void onResult(boolean z);
    }

    public interface TrackListener {
        void onFrames(RequestItemPair[] frames);
    }

    public final void writeLog(String str) {
        CoreUtils.logInfo("haizhi", "writeLog:" + str);
    }

    static {
        // Built once at class load: root directory, separator, a fixed folder name and a trailing
        // separator, with the log text file inside that folder.
        StringBuilder sb = new StringBuilder();
        sb.append(StorageUtils.getRootDir());
        String str = File.separator;
        sb.append(str);
        sb.append("FCA_TEST_LOG");
        sb.append(str);
        logDir = sb.toString();
        logFile = logDir + "FCA_TEST_LOG.txt";
    }

    public FcaTestLogger(Context context) {
        this.context = context;
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(logFile);
        if (file2.exists()) {
            file2.delete();
        }
    }
}
