package com.renvenix.diagnosemodule;

import android.content.Context;
import android.content.Intent;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

/**
 * Hands what the diagnose screens show to the remote-diagnosis side, as in-app broadcasts.
 */
public class DiagnoseBusiness {
    private static final String ACTION_REMOTE_UI_DATA = "com.renvenix.diagnose.REMOTE_UI_DATA";
    private static final String ACTION_REMOTE_DIAG_STATUS = "com.renvenix.diagnose.REMOTE_DIAG_STATUS";

    private static DiagnoseBusiness instance;

    private final Context context;

    private DiagnoseBusiness(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Language of the loaded diagnose library. */
    public static String getMatchedLanguage() {
        return DiagnoseConstants.DIAGNOSE_LANGUAGE;
    }

    public static synchronized DiagnoseBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new DiagnoseBusiness(context);
        }
        return instance;
    }

    public void sendUIDataRemote(String data) {
        Intent intent = new Intent(ACTION_REMOTE_UI_DATA);
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    public void sendRemoteDiagStatus(int status) {
        Intent intent = new Intent(ACTION_REMOTE_DIAG_STATUS);
        intent.setPackage(context.getPackageName());
        intent.putExtra("status", status);
        context.sendBroadcast(intent);
    }
}
