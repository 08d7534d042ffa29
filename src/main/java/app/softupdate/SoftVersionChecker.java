package app.softupdate;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import app.http.ContextInitializer;
import app.model.software.SoftwareInfo;
import config.ConfigStore;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

/**
 * Downloads and installs new APK versions, and answers which versions are downloading or installed.
 * The download address is the "apk_download_url" server setting, asked with the version detail id.
 */
public final class SoftVersionChecker {

    private static SoftVersionChecker instance;

    public final Context context;
    public Dialog progressDialog;
    public volatile boolean isInstalling;
    private final Set<String> downloading = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SoftVersionChecker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SoftVersionChecker getInstance(Context context) {
        if (instance == null) {
            instance = new SoftVersionChecker(context);
        }
        return instance;
    }

    public synchronized boolean isDownloading(String versionDetailId) {
        return downloading.contains(versionDetailId);
    }

    public boolean isVersionDetailInstalled(String versionDetailId) {
        return isRecorded("installed_apk_detail_ids", versionDetailId);
    }

    public boolean isVersionNoInstalled(String versionNo) {
        return isRecorded("installed_apk_version_nos", versionNo);
    }

    private boolean isRecorded(String key, String value) {
        return !TextUtils.isEmpty(value) && ("," + PreferenceStore.getInstance(context).getString(key) + ",")
                .contains("," + value + ",");
    }

    private void record(String key, String value) {
        String values = PreferenceStore.getInstance(context).getString(key);
        PreferenceStore.getInstance(context).putString(key, TextUtils.isEmpty(values) ? value : values + "," + value);
    }

    /** Fetches the APK of info in the background, showing progress on the uiContext screen when asked, then installs it. */
    public void download(Context uiContext, SoftwareInfo info, boolean showProgress) {
        final String detailId = info.getVersionDetailId();
        synchronized (this) {
            if (isInstalling || !downloading.add(detailId)) {
                return;
            }
            isInstalling = true;
        }
        if (showProgress && progressDialog == null && uiContext instanceof android.app.Activity) {
            ProgressDialog dialog = new ProgressDialog(uiContext);
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog = dialog;
            dialog.show();
        }
        new Thread(() -> {
            File apk = null;
            try {
                apk = fetch(detailId, info.getVersionNo());
            } catch (Exception e) {
                e.printStackTrace();
            }
            final File result = apk;
            mainHandler.post(() -> finish(detailId, info.getVersionNo(), result));
        }, "apk-download").start();
    }

    private File fetch(String detailId, String versionNo) throws Exception {
        HttpUrl base = HttpUrl.parse(ConfigStore.getInstance(context).getValue("apk_download_url"));
        if (base == null) {
            return null;
        }
        HttpUrl url = base.newBuilder().addQueryParameter("versionDetailId", detailId).build();
        File target = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir(), "app_" + versionNo + ".apk");
        try (Response response = ContextInitializer.getClient(context)
                .newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    mainHandler.post(() -> {
                        if (progressDialog instanceof ProgressDialog) {
                            ((ProgressDialog) progressDialog).setProgress(percent);
                        }
                    });
                }
            }
        }
        return target;
    }

    private void finish(String detailId, String versionNo, File apk) {
        synchronized (this) {
            downloading.remove(detailId);
            isInstalling = false;
        }
        boolean shown = progressDialog != null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (apk == null || !apk.isFile()) {
            if (shown) {
                Toast.makeText(context, R.string.onlineprograming_tip_network_or_server_downfail, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        record("installed_apk_detail_ids", detailId);
        record("installed_apk_version_nos", versionNo);
        NetworkUtils.installApk(context, apk.getPath(), null);
    }
}
