package com.renvenix.x431pro.activity.diagnose;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import diagnose.DiagnoseManager;
import prefs.PreferenceStore;

/**
 * Stands in for the connection manager of a diagnosis: the link to the connector that
 * DiagnoseManager holds for the stored serial, and the connect dialog the user may cancel.
 */
public class DiagnoseDeviceConnectManager {
    public interface ConnectCallback {
        void onConnectCanceled();
    }

    /** The connector state last read, as DiagnoseManager.getConnectState gives it (0 not connected). */
    public static int connectState;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Dialog connectDialog;
    public ConnectCallback connectCallback;
    public boolean running;
    public boolean connected;
    public boolean exitRequested;
    public boolean waiting;
    public boolean connectionEnabled = true;

    public DiagnoseDeviceConnectManager(Context context, ConnectCallback connectCallback) {
        this.context = context;
        this.connectCallback = connectCallback;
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
