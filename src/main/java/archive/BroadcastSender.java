package archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacking a downloaded firmware package. */
public final class BroadcastSender {
    private BroadcastSender() {
    }

    /**
     * Unpacks the zip into dir (entries that would land outside it are refused) and deletes it;
     * false when it cannot be read. The version is the package's, for the log.
     */
    public static Boolean extract(String version, String zipPath, String dir) {
        if (zipPath == null) {
            return false;
        }
        File target = new File(dir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            String base = target.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (!file.getCanonicalPath().startsWith(base)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            android.util.Log.w("maxdrive", "unpacking " + version + " failed", e);
            return false;
        }
        new File(zipPath).delete();
        return true;
    }
}
