package app.transfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Gets the flash file of a remote ECU flash. Actions: 0 asks the user to pick a file (result 100),
 * 1 and 2 download the file at url as name (101 started, 102 percent, then 0 with the local path
 * or -1), -2 reports that the user gave up (-2). Results reach the listener on the main thread.
 */
public final class DownloadManager2 {
    private static DownloadManager2 instance;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Context context;
    public DownloadListener2 listener;
    public String packageId = "";
    public String functionType = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told the progress and result of each action. */
    public interface DownloadListener2 {
        void onDownloadResult(int code, Object object);
    }

    private DownloadManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    public void execute(int action, String url, String name, int flag) {
        switch (action) {
            case 0:
                post(100, null);
                break;
            case 1:
            case 2:
                new Thread(() -> download(url, name), "remote-flash-download").start();
                break;
            case -2:
                post(-2, "");
                break;
            default:
                break;
        }
    }

    private void download(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            post(-1, "");
            return;
        }
        String fileName = TextUtils.isEmpty(name) ? url.substring(url.lastIndexOf('/') + 1) : name;
        File file = new File(StorageUtils.getDownloadDir(), fileName.replaceAll("[\\\\/:*?\"<>|]", "_"));
        post(101, null);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                post(-1, "");
                return;
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(102, percent);
                    }
                }
            }
            post(0, file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            post(-1, "");
        }
    }

    private void post(int code, Object object) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onDownloadResult(code, object);
            }
        });
    }
}
