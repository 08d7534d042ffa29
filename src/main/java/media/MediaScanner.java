package media;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Makes a saved file known to the tablet's media store, so galleries and other apps see it. */
public final class MediaScanner {

    private MediaScanner() {
    }

    public static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
