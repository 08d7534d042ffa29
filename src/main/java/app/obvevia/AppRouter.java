package app.obvevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.RemoteNewHtmlActivity;

import app.http.RequestException;
import config.ConfigStore;
import prefs.PreferenceStore;

/**
 * Routes into the web (ObveVia) remote diagnosis: opens its page in RemoteNewHtmlActivity and keeps
 * the activity that hosts the running remote session.
 */
public final class AppRouter {

    public static final AppRouter instance = new AppRouter();
    public static final AppRouter INSTANCE = instance;

    public Context appContext = GDApplication.appContext;
    /** The activity showing the remote session, null when none does. */
    public Activity hostActivity;
    public String remoteUrl = "";

    private AppRouter() {
    }

    public static AppRouter getInstance(Context context) {
        instance.appContext = context.getApplicationContext();
        return instance;
    }

    /** Reads the remote diagnosis page address from the server settings. */
    public void init() {
        try {
            remoteUrl = ConfigStore.getInstance(appContext).getValue("web_remote_url");
        } catch (RequestException e) {
            remoteUrl = "";
        }
    }

    public void attach(Activity activity) {
        hostActivity = activity;
    }

    /** Opens url in target from the host activity, or from a new task when none is attached. */
    public void openUrl(String url, Class<?> target) {
        Context from = hostActivity != null ? hostActivity : appContext;
        Intent intent = new Intent(from, target).putExtra("url", url);
        if (hostActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public void startRemoteDiagnosis(Activity activity) {
        init();
        if (TextUtils.isEmpty(remoteUrl)) {
            return;
        }
        activity.startActivity(new Intent(activity, RemoteNewHtmlActivity.class).putExtra("url", remoteUrl
                + (remoteUrl.contains("?") ? "&" : "?") + "sn=" + PreferenceStore.getInstance(activity).getString("serialNo")));
    }

    /** Brings the running remote session back, or starts one when no activity hosts it. */
    public static void openRemoteHandler(Context context) {
        if (instance.hostActivity != null && !instance.hostActivity.isFinishing()) {
            context.startActivity(new Intent(context, instance.hostActivity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } else if (context instanceof Activity) {
            instance.startRemoteDiagnosis((Activity) context);
        }
    }
}
