/*
 * Asks whether to reset cached data and reacts to both buttons. Confirm always logs out; when
 * AppUtils.shouldClearData passes, it first drops three database tables and deletes caches, files,
 * preferences and storage directories, then restarts. Cancel logs out and restarts only when that
 * same check passes, and wipes nothing. restartApp starts the package's launch activity and then
 * ends the current process.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import diag.db.DbManager;
import app.http.CommonUtils;

import java.io.File;

public final class CacheResetTask extends ConfirmDialog {
    public Context context;

    public CacheResetTask(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel() {
        // Cancel does nothing at all when clearing is not needed.
        if (AppUtils.shouldClearData(this.context)) {
            new LoginDialog(this.context).logout();
            restartApp();
        }
    }

    @Override
    public final void onConfirm() {
        LoginDialog loginDialog = new LoginDialog(this.context);
        if (AppUtils.shouldClearData(this.context)) {
            // drop cached tables and wipe local data before restarting
            DbManager dbHelper = DbManager.getInstance(this.context);
            // The drops run in order; a failure is printed and skips the later drops in this
            // block, but the file wipe below still runs.
            try {
                dbHelper.openHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS Vehicle");
                dbHelper.openHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS System");
                dbHelper.openHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS DTC");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Context context = this.context;
            String[] dirs = new String[]{StorageUtils.getWorkDir(0), StorageUtils.getTempDir(), StorageUtils.getDownloadDir(), StorageUtils.getRootPath()};
            Log.e("jdoe", "cleanInternalCache");
            CommonUtils.deleteFilesIn(context.getCacheDir());
            // External cache is only touched when external storage reports the mounted state.
            if (Environment.getExternalStorageState().equals("mounted")) {
                CommonUtils.deleteFilesIn(context.getExternalCacheDir());
            }
            CommonUtils.cleanDatabases(context);
            CommonUtils.cleanSharedPrefs(context);
            CommonUtils.deleteFilesIn(context.getFilesDir());
            // Work, temp, download and root directories have their contents removed through the
            // same helper as the caches.
            for (String file : dirs) {
                CommonUtils.deleteFilesIn(new File(file));
            }
            loginDialog.logout();
            restartApp();
            return;
        }
        // Without clearing, confirm only logs out and the app keeps running.
        loginDialog.logout();
    }

    public final void restartApp() {
        Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        launchIntentForPackage.addFlags(67108864);
        // The launch activity is started before the process is killed, since nothing after
        // killProcess runs in this process.
        this.context.startActivity(launchIntentForPackage);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
