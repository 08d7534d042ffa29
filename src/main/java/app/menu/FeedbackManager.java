package app.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.http.RequestException;
import app.http.RequestParams;
import app.model2.DiagLogBasicListResponse;
import app.model2.FeedbackRecord;
import app.net.BaseApi;
import app.orderpay.HomeStatusHelper;

/**
 * Loads the one-key feedback history of a serial number from the feedback service and hands the
 * records to the registered screens; the home tile shows how many records have unread updates.
 */
public final class FeedbackManager {
    private static FeedbackManager instance;

    public final Context context;
    public final List<PhotoLoadCallback> listeners = new CopyOnWriteArrayList<>();
    public List<FeedbackRecord> result;
    public boolean needRefresh;
    public boolean forceRefresh;
    public boolean hasUploaded;
    private HomeStatusHelper statusHelper;
    private String loadedSerialNo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FeedbackManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FeedbackManager getInstance(Context context) {
        if (instance == null) instance = new FeedbackManager(context);
        return instance;
    }

    public void addListener(PhotoLoadCallback listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** The home screen's status tiles get the unread count after each load. */
    public void register(HomeStatusHelper helper) {
        statusHelper = helper;
        showUnread();
    }

    /** Releases the helper, and with it its screen, when that screen is destroyed. */
    public void unregister(HomeStatusHelper helper) {
        if (statusHelper == helper) statusHelper = null;
    }

    /** Uses the cached records unless a refresh was asked for, a log was uploaded or the serial changed. */
    public void requestHistory(final String serialNo) {
        if (result != null && serialNo.equals(loadedSerialNo) && !needRefresh && !forceRefresh && !hasUploaded) {
            deliver(result);
            return;
        }
        needRefresh = forceRefresh = hasUploaded = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseApi api = new BaseApi(context) {
                    };
                    RequestParams params = new RequestParams(null);
                    params.put("serialNo", serialNo);
                    String json = api.postForString(api.getServiceUrl("getDiagLogBasicList"), params);
                    DiagLogBasicListResponse response = api.parseJson(json, DiagLogBasicListResponse.class);
                    if (response == null || !response.isSuccess()) {
                        fail(0, response == null ? 0 : response.getCode(), response == null ? "" : response.getMessage());
                        return;
                    }
                    List<FeedbackRecord> records = response.getDiagLogBasicDTOList();
                    result = records == null ? new ArrayList<FeedbackRecord>() : records;
                    loadedSerialNo = serialNo;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(result);
                            showUnread();
                        }
                    });
                } catch (RequestException e) {
                    fail(-100, 0, e.getMessage());
                }
            }
        }).start();
    }

    private void deliver(List<FeedbackRecord> records) {
        for (PhotoLoadCallback listener : listeners) listener.onPhotosLoaded(records);
    }

    private void fail(final int route, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PhotoLoadCallback listener : listeners) listener.onResult(route, code, message);
            }
        });
    }

    private void showUnread() {
        if (statusHelper == null || statusHelper.feedbackItem == null || result == null) return;
        int unread = 0;
        for (FeedbackRecord record : result) {
            if (record.getReaded() < record.getCurrentState()) unread++;
        }
        statusHelper.feedbackItem.setTipNum(unread);
    }
}
