package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import app.dialog.MessageDialog;
import app.model.software.SoftwareInfo;
import app.softupdate.SoftVersionChecker;
import prefs.PreferenceStore;

/**
 * App (APK) upgrade prompts: the update dialog for the version stored under apk_soft_info and the
 * start of its download. Handlers of the screens pass their message codes here.
 */
public final class MessageDispatcher {

    public static final int MSG_SHOW_UPDATE = 1;
    public static final int MSG_START_DOWNLOAD = 2;

    private static MessageDispatcher instance;

    /** The screen that asked last; dialogs open on it. */
    public Context context;
    public Handler handler;
    public MessageDialog updateDialog;

    private MessageDispatcher(Context context) {
        this.context = context;
    }

    public static synchronized MessageDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDispatcher(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    public static void dispatch(Context context, int what) {
        MessageDispatcher dispatcher = getInstance(context);
        if (what == MSG_SHOW_UPDATE) {
            dispatcher.showUpdateDialog(false);
        } else if (what == MSG_START_DOWNLOAD) {
            dispatcher.startDownload(true);
        }
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    /** The newest APK the server offered, or null when none is stored. */
    public SoftwareInfo getStoredApkInfo() {
        String json = PreferenceStore.getInstance(context).getString("apk_soft_info");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SoftwareInfo info = (SoftwareInfo) android.os.JsonHelper.fromJson(json, SoftwareInfo.class);
        return info == null || TextUtils.isEmpty(info.getVersionNo()) ? null : info;
    }

    public boolean isUpdateDialogShowing() {
        return updateDialog != null && updateDialog.isShowing();
    }

    /** Offers the stored version; a forced update cannot be dismissed. */
    public void showUpdateDialog(boolean force) {
        SoftwareInfo info = getStoredApkInfo();
        if (info == null || isUpdateDialogShowing()) {
            return;
        }
        updateDialog = new MessageDialog(context, context.getString(R.string.check_updated),
                getVersionName(context) + " -> " + info.getVersionNo(), !force, false);
        updateDialog.setPositiveButton(R.string.btn_confirm, true, v -> startDownload(true));
        updateDialog.show();
    }

    public void startDownload(boolean showProgress) {
        SoftwareInfo info = getStoredApkInfo();
        if (info != null) {
            SoftVersionChecker.getInstance(context).download(context, info, showProgress);
        }
    }
}
