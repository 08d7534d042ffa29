package app.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.diag.DiagnoseFlowManager;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * Stands in for the web-remote session: the peer's serial number and mode, the activity that hosts
 * the session, and the hand-over of the vehicle picked here. A null bundle means nothing was picked
 * and ends the session.
 */
public final class RemoteSession {
    private static final RemoteSession INSTANCE = new RemoteSession();

    public Context context;
    public boolean remoteMode;
    public String serialNumber;

    public static RemoteSession getInstance() {
        if (INSTANCE.context == null) {
            INSTANCE.context = GDApplication.appContext;
        }
        return INSTANCE;
    }

    /** The activity the diagnose flow was opened from. */
    public Activity getSession() {
        return DiagnoseFlowManager.getInstance().contextActivity;
    }

    public Activity getCurrentActivity() {
        return getSession();
    }

    public void sendBundle(Bundle bundle) {
        DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
        if (bundle == null) {
            remoteMode = false;
            serialNumber = null;
        }
    }

    public void setBundle(Bundle bundle) { sendBundle(bundle); }
    public void sendSelection(Bundle bundle) { sendBundle(bundle); }
    public void startDiagnose(Bundle bundle) { sendBundle(bundle); }
    public void onSoftSelected(Bundle bundle) { sendBundle(bundle); }
    public void startWithBundle(Bundle bundle) { sendBundle(bundle); }
    public void start(Bundle bundle) { sendBundle(bundle); }
    public void setListener(Bundle bundle) { sendBundle(bundle); }
    public void finish(Bundle bundle) { sendBundle(bundle); }
    public void disconnect(Bundle bundle) { sendBundle(bundle); }
}
