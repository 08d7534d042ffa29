package com.renvenix.x431pro.activity.diagnose;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;

import app.diagdata.DiagCallback;
import app.diagnose.ui2.ConnectDeviceTask;
import app.diagnose.ui2.DeviceConnectClickListener;
import app.diagnose.ui2.DismissConnectDialogClickListener;
import app.diagnose.ui2.ExitDiagClickListener;
import diagnose.DiagnoseManager;
import jg.ConnectDialog;
import prefs.PreferenceStore;

/**
 * Stands in for the connection manager of a diagnosis: the link to the connector that
 * DiagnoseManager holds for the stored serial, and the connect dialog the user may cancel. Its
 * owner is the diagnosis page (DiagnoseActivity) it connects for.
 */
public class DiagnoseDeviceConnectManager {
    public interface ConnectCallback {
        void onConnectCanceled();
    }

    /** The connector state last read, as DiagnoseManager.getConnectState gives it (0 not connected). */
    public static int connectState;
    /** Saved true once the user asked to connect; later starts connect without asking. */
    public static final String CONNECT_CONFIRMED = "device_connect_confirmed";

    public final Context context;
    public final DiagnoseActivity activity;
    public final DiagnoseActivity owner;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Dialog connectDialog;
    public ConnectCallback connectCallback;
    public boolean running;
    public boolean connected;
    public boolean exitRequested;
    public boolean waiting;
    public boolean connectionEnabled = true;

    public DiagnoseDeviceConnectManager(DiagnoseActivity activity, ConnectCallback connectCallback) {
        this.context = activity;
        this.activity = activity;
        this.owner = activity;
        this.connectCallback = connectCallback;
    }

    /** Connects at once once the user has asked for it; before that the connect dialog asks. */
    public void start() {
        if (PreferenceStore.getInstance(context).getBoolean(CONNECT_CONFIRMED, false)) {
            connect();
            return;
        }
        ConnectDialog dialog = new ConnectDialog(context, connectCallback);
        dialog.setPositiveButton(R.string.diag_connect, false, new DeviceConnectClickListener(this, CONNECT_CONFIRMED));
        dialog.setNegativeButton(R.string.btn_canlce, false, new DismissConnectDialogClickListener(this));
        dialog.setNeutralButton(R.string.diag_exit, new ExitDiagClickListener(this));
        owner.connectDialog = dialog;
        connectDialog = dialog;
        dialog.show();
    }

    public void connect() {
        exitRequested = false;
        connectDevice();
    }

    /** Reads the link of the stored serial; the diagnosis runs only while it is up. */
    public void connectDevice() {
        if (!connectionEnabled) {
            return;
        }
        String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        connectState = DiagnoseManager.getInstance().getConnectState(true, context, serialNo);
        connected = connectState != 0;
        running = connected;
        if (connected && connectDialog != null) {
            connectDialog.dismiss();
        }
        DiagCallback callback = new ConnectDeviceTask(this, serialNo, DiagnoseManager.getInstance().deviceInfo);
        if (connected) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public void setConnectionEnabled(boolean enabled) {
        connectionEnabled = enabled;
    }

    /** Resets the connector when asked, then, unless an exit was asked, connects again with this library and language. */
    public void reconnect(String libPath, String language, boolean reset) {
        DiagnoseConstants.DIAGNOSE_LIB_PATH = libPath;
        DiagnoseConstants.DIAGNOSE_LANGUAGE = language;
        if (reset) {
            connectState = DiagnoseManager.getInstance().resetConnector(false, context, PreferenceStore.getInstance(context).getString("serialNo"));
        }
        if (!exitRequested) {
            setConnectionEnabled(true);
            connectDevice();
        } else {
            running = false;
        }
    }
}
