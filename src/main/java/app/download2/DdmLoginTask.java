package app.download2;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.http2.CloudApiClient;
import app.model4.LoginResponse;
import app.programming.ProgrammingListener;
import prefs.PreferenceStore;

/**
 * Signs in to the OEM programming service (DDM) with the stored account. The listener gets 0 with
 * the account and token, 1 when the account must be entered (loginDialog), or -1 when the user
 * gives up. The token is kept as GWMECU_SERVICE_TOKEN for the programming requests.
 */
public final class DdmLoginTask {
    private static final String KEY_USER = "GWMECU_DDM_SERVICE_USERNAME";
    private static final String KEY_PASSWORD = "GWMECU_DDM_SERVICE_PASSWORD";
    private static final String KEY_TOKEN = "GWMECU_SERVICE_TOKEN";

    public final Context context;
    public final ProgrammingListener listener;
    public Dialog loginDialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DdmLoginTask(Context context, ProgrammingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** mode 0 reuses a stored token; mode 1 always signs in again. */
    public void startLogin(int mode) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String user = prefs.getString(KEY_USER);
        String token = prefs.getString(KEY_TOKEN);
        if (mode == 0 && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(token)) {
            listener.onResult(0, user, token);
        } else if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(prefs.getString(KEY_PASSWORD))) {
            login(user, prefs.getString(KEY_PASSWORD));
        } else {
            listener.onResult(1, null, null);
        }
    }

    public void start(int mode) {
        startLogin(mode);
    }

    /** Signs in off the main thread; the account is stored once the service accepts it. */
    public void login(final String user, final String password) {
        new Thread(() -> {
            LoginResponse response = new CloudApiClient(context).login(user, password);
            final String token = response != null && response.isSuccess() && response.getData() != null
                    ? response.getData().getToken() : null;
            mainHandler.post(() -> {
                if (TextUtils.isEmpty(token)) {
                    listener.onResult(1, null, null);
                    return;
                }
                PreferenceStore prefs = PreferenceStore.getInstance(context);
                prefs.putString(KEY_USER, user);
                prefs.putString(KEY_PASSWORD, password);
                prefs.putString(KEY_TOKEN, token);
                listener.onResult(0, user, token);
            });
        }).start();
    }
}
