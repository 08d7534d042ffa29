package diagnostics;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The instant-message log: timestamped lines appended to im_log.txt in the app's files. */
public final class DiagnosticLog {

    private static final DiagnosticLog INSTANCE = new DiagnosticLog();

    public static DiagnosticLog getInstance() {
        return INSTANCE;
    }

    public synchronized void write(String line) {
        File file = new File(GDApplication.appContext.getFilesDir(), "im_log.txt");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
