/*
 * Small PDF helpers: reading a document's Title entry and deleting files, plus the Handler that
 * PdfMergeTask uses to post its result.
 */
package app.report2;

import android.os.Handler;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import app.util2.CoreUtils;

public final class PdfUtils {
    public interface MergeCallback {
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs it, so PdfUtils must be
     * created on a thread that has a Looper.
     */
    public final Handler handler = new Handler();

    /**
     * Returns the info dictionary's "Title" entry, or "" when it is absent or the file cannot be
     * read.
     */
    public static String readPdfTitle(String filePath) {
        String content = "";
        try {
            PdfReader reader = new PdfReader(filePath);
            HashMap<String, String> info = reader.getInfo();
            if (info.containsKey("Title")) {
                content = info.get("Title");
                CoreUtils.logErrorTag("haizhi", "key:Title content:" + content);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        CoreUtils.logErrorTag("haizhi", android.os.JsonHelper.concatFour("key:", "Title", " content:", content));
        return content;
    }

    public static boolean deleteFile(PdfUtils owner, String filePath) {
        Objects.requireNonNull(owner);
        try {
            File file = new File(filePath);
            // Returns true only when the file existed and was deleted; any exception yields false.
            return file.exists() && file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
