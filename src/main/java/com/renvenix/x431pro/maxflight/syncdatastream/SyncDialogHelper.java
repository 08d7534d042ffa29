/*
 * Shared helper that shows one modal message dialog at a time and opens the Bluetooth screen. Each
 * show method first dismisses whatever is held in dialog and builds a new MessageDialog with the
 * default title. Its buttons dismiss it, null the field, then call onConfirm or onCancel on the
 * given callback. DeviceVersionThread uses the handler to get back to the thread that built the
 * helper.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;
import bluetooth.BluetoothConnection;

public final class SyncDialogHelper {

    /**
     * Created lazily by getInstance, so all callers share this one dialog slot and handler.
     */
    public static SyncDialogHelper instance;
    public MessageDialog dialog;
    /**
     * Created with new Handler() in the constructor, so it is bound to the Looper of the thread
     * that first calls getInstance. That thread needs a Looper, or construction fails.
     */
    public Handler handler;
    public VersionCheckListener listener;

    public void openBluetoothActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BluetoothActivity.class);
        intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
        intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
        // Passes the diagnose library path and language, and flags the Bluetooth screen as opened
        // from this flow.
        intent.putExtra("isMaxFlight", true);
        context.startActivity(intent);
    }

    public void showConfirmDialog(Context context, int confirmTextResId, int cancelTextResId,
                                  int messageResId, boolean cancelable, SyncDialogCallback callback) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default),
                context.getString(messageResId), true);
        dialog.setPositiveButton(confirmTextResId, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                if (callback != null) {
                    callback.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (cancelable) {
            dialog.setNegativeButton(cancelTextResId, false, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                    if (callback != null) {
                        callback.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Neither back nor an outside touch can close the dialog, so it only goes away through its
        // buttons, which also clear the dialog field.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showYesNoDialog(Context context, int messageResId, SyncDialogCallback callback) {
        // Always shows both buttons: yes calls onConfirm and cancel calls onCancel.
        showConfirmDialog(context, com.renvenix.location.R.string.yes, R.string.cancel, messageResId, true, callback);
    }

    public void showSingleButtonDialog(Context context, int messageResId, int buttonTextResId,
                                       SyncDialogCallback callback) {
        // A null context returns at once and leaves any dialog already shown in place.
        if (context == null) return;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default),
                context.getString(messageResId), true);
        // Only a confirm button is added; SyncDialogClickListener dismisses through this helper's
        // field rather than a captured reference.
        dialog.setPositiveButton(buttonTextResId, false, new SyncDialogClickListener(this, callback));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static SyncDialogHelper getInstance() {
        if (instance == null) {
            instance = new SyncDialogHelper();
        }
        return instance;
    }

    public SyncDialogHelper() {
        listener = null;
        handler = new Handler();
    }

    /**
     * 版本检测监听器
     */
    public interface VersionCheckListener {
        void onSuccess();
        void onFailed();
    }

    /**
     * 同步对话框回调
     */
    public interface SyncDialogCallback {
        void onConfirm();
        void onCancel();
    }

    /**
     * 设备版本监听器
     */
    public interface DeviceVersionListener {}

    /** Told when the device is in OBD mode and its history may be read. */
    public interface DataCallback {
        void onReady(BluetoothConnection connection);
    }
}
