package request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.http.RequestException;

/**
 * Runs AsyncCallback requests on a thread pool and hands their results to the main thread.
 * Failure codes: -400 no network (when asked to check), -200 the request failed, -999 any other error.
 */
public final class RequestManager {

    public static final int NETWORK_UNAVAILABLE = -400;
    public static final int REQUEST_FAILED = -200;
    public static final int UNKNOWN_ERROR = -999;

    private static volatile RequestManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();

    private RequestManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    public static RequestManager init(Context context) {
        return getInstance(context);
    }

    public static RequestManager from(Context context) {
        return getInstance(context);
    }

    /** Runs callback.doInBackground(requestCode); cancel(requestCode) stops the latest one of that code. */
    public void request(final int requestCode, boolean checkNetwork, final AsyncCallback callback) {
        if (checkNetwork && !NetworkUtils.isNetworkAvailable(context)) {
            handler.post(() -> callback.onFailure(requestCode, NETWORK_UNAVAILABLE, null));
            return;
        }
        final Future<?>[] self = new Future<?>[1];
        synchronized (self) {
            self[0] = executor.submit(() -> {
                Object result;
                int status = 0;
                try {
                    result = callback.doInBackground(requestCode);
                } catch (RequestException e) {
                    e.printStackTrace();
                    result = e.getMessage();
                    status = REQUEST_FAILED;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = e.getMessage();
                    status = UNKNOWN_ERROR;
                }
                synchronized (self) {
                    if (self[0].isCancelled()) {
                        return;
                    }
                }
                final Object value = result;
                final int code = status;
                handler.postAtTime(() -> {
                    running.remove(requestCode, self[0]);
                    if (self[0].isCancelled()) {
                        return;
                    }
                    if (code == 0) {
                        callback.onSuccess(requestCode, value);
                    } else {
                        callback.onFailure(requestCode, code, value);
                    }
                }, self[0], SystemClock.uptimeMillis());
            });
            running.put(requestCode, self[0]);
        }
    }

    public void send(int requestCode, boolean checkNetwork, AsyncCallback callback) {
        request(requestCode, checkNetwork, callback);
    }

    public void execute(int requestCode, boolean checkNetwork, AsyncCallback callback) {
        request(requestCode, checkNetwork, callback);
    }

    /** Stops a running request; its result is never delivered. */
    public void cancel(int requestCode) {
        Future<?> future = running.remove(requestCode);
        if (future != null) {
            future.cancel(true);
            handler.removeCallbacksAndMessages(future);
        }
    }
}
