package httplog;

import android.content.Context;

import com.renvenix.x431pro.utils.StorageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.record.ApiRequestRecord;
import files.FileUtils2;
import okhttp3.Request;

/**
 * Keeps the failed HTTP calls that OKHttpLogInterceptor records, one line each, in http_log.txt of
 * the log folder.
 */
public final class HttpLogHelper {

    private HttpLogHelper() {
    }

    /** A 304 only confirms a cached copy, so it is no failure worth a line. */
    public static boolean shouldSkip(String url, int errorCode) {
        return errorCode == 304;
    }

    /** The request's headers, one "Name: value" line each. */
    public static String getHeaders(Request request) {
        return request.headers().toString();
    }

    public static void save(ApiRequestRecord record, Context context) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        FileUtils2.appendLog(StorageUtils.getLogDir() + "http_log.txt", "HTTP", time, record.toString());
    }
}
