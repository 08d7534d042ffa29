package downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppContext;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import prefs.PreferenceStore;

/**
 * Gets the files of the offline ECU service one after another on its own thread, sending the service's token
 * (the "SKY_TOKEN" of the last sign-in) with each; tells downloadHandler of each file's course on the main thread.
 * A file that fails is handed back through callback by the handler; after three failures it fails with
 * "TooMuchFailure". With autoResume a partly got file continues where it stopped.
 */
public final class DownloadManager2 extends Thread {

    /** Takes a task (again) into the manager's queue. */
    public interface Callback {
        void addTask(DownloadTask task);
    }

    private static final int MAX_FAILURES = 3;
    private static DownloadManager2 instance;

    public volatile boolean autoResume;
    public volatile AsyncResponseHandler downloadHandler;
    /** The service's token sent with each file; null after the service refused it, read again by refreshTasks. */
    public volatile String token;
    public volatile boolean running;
    private final List<DownloadTask> queue = new ArrayList<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Call current;
    public final Callback callback = task -> {
        synchronized (queue) {
            queue.add(task);
        }
    };

    private DownloadManager2() {
        super("offline-ecu-download");
    }

    /** The manager; a new one once the last has finished its run (a thread runs once). */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null || instance.getState() == State.TERMINATED) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /** Queues task unless one of the same id waits already. */
    public void addTask(DownloadTask task) {
        synchronized (queue) {
            for (DownloadTask waiting : queue) {
                if (TextUtils.equals(waiting.id, task.id)) {
                    return;
                }
            }
            queue.add(task);
        }
    }

    /** Takes the token of the last sign-in when the service refused the one held. */
    public void refreshTasks() {
        if (token == null) {
            token = PreferenceStore.getInstance(GDApplication.appContext).getString("SKY_TOKEN", "");
        }
    }

    public synchronized void startAll() {
        if (getState() == State.NEW) {
            running = true;
            start();
        }
    }

    public boolean isActive() {
        return running && isAlive();
    }

    /** Stops the file being got and drops those waiting. */
    public void cancelAll() {
        running = false;
        synchronized (queue) {
            queue.clear();
        }
        Call call = current;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void run() {
        while (running) {
            DownloadTask task = next();
            if (task == null) {
                break;
            }
            download(task);
        }
        running = false;
        post(() -> downloadHandler.onSaveDownLoadLog());
    }

    private void download(DownloadTask task) {
        Integer failed = failures.get(task.id);
        if (failed != null && failed >= MAX_FAILURES) {
            failures.remove(task.id);
            fail(task, "TooMuchFailure", null);
            return;
        }
        File file = new File(task.saveDir, task.fileName);
        if (!task.overwrite && file.isFile()) {
            post(() -> downloadHandler.onSuccess(task.fileName, file.getPath(), new Header[0], task));
            return;
        }
        File part = new File(task.saveDir, task.fileName + ".tmp");
        HttpUrl address = task.url == null ? null : HttpUrl.parse(task.url);
        if (address == null) {
            fail(task, "no download address: " + task.url, null);
            return;
        }
        HttpUrl.Builder url = address.newBuilder();
        if (task.params != null) {
            for (Map.Entry<String, String> param : task.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url.build()).header("token", token == null ? "" : token);
        long offset = autoResume && part.isFile() ? part.length() : 0;
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        OkHttpClient client = AppContext.getInstance().getOkHttpClient();
        current = client.newCall(request.build());
        try (Response response = current.execute()) {
            Header[] headers = headers(response);
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null || response.header("code") != null) {
                failures.put(task.id, failed == null ? 1 : failed + 1);
                fail(task, body == null ? response.message() : body.string(), headers);
                return;
            }
            boolean append = offset > 0 && response.code() == 206;
            long size = body.contentLength() < 0 ? -1 : body.contentLength() + (append ? offset : 0);
            post(() -> downloadHandler.onSuccessNotice(task.fileName, String.valueOf(size)));
            part.getParentFile().mkdirs();
            long done = append ? offset : 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = (int) (done / 1024);
                    int count = (int) (Math.max(size, done) / 1024);
                    if (count > 0) {
                        post(() -> downloadHandler.onProgress(task.fileName, progress, count));
                    }
                }
            }
            if (!part.renameTo(file)) {
                fail(task, "can't save " + file, headers);
                return;
            }
            failures.remove(task.id);
            post(() -> downloadHandler.onSuccess(task.fileName, file.getPath(), headers, task));
        } catch (Exception e) {
            failures.put(task.id, failed == null ? 1 : failed + 1);
            fail(task, running ? e.toString() : "cancelled", null);
        } finally {
            current = null;
        }
    }

    /** The next waiting task; when none waits, lets the main thread first handle what was posted, which may hand one back. */
    private DownloadTask next() {
        synchronized (queue) {
            if (!queue.isEmpty()) {
                return queue.remove(0);
            }
        }
        CountDownLatch handled = new CountDownLatch(1);
        mainHandler.post(handled::countDown);
        try {
            handled.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        synchronized (queue) {
            return queue.isEmpty() ? null : queue.remove(0);
        }
    }

    private void fail(DownloadTask task, String message, Header[] headers) {
        post(() -> downloadHandler.onFailure(task.fileName, message, task, headers));
    }

    private static Header[] headers(Response response) {
        Header[] headers = new Header[response.headers().size()];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = new BasicHeader(response.headers().name(i), response.headers().value(i));
        }
        return headers;
    }

    private void post(Runnable event) {
        mainHandler.post(() -> {
            if (downloadHandler != null) {
                event.run();
            }
        });
    }
}
