package remote;

import android.os.Bundle;

import app.diag.DiagnoseFlowManager;

/**
 * Stands in for the remote-select session: a remote peer picks the vehicle on this device; the chosen
 * vehicle bundle is handed on to the diagnose flow and the session flags say whether the host screen
 * must stay open. The pieces name the same state several ways, so every name is kept in step here.
 */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static boolean isRemoteActive, remoteActive, isRemoteConnected, remoteDiagEnabled, hasActiveSession,
            isObveVia, isEmbedded;

    public Bundle bundle, pendingBundle, selectBundle, extras, diagArgs;
    public String pendingMessage;
    public boolean connected;
    private String remoteAccount;
    private String remoteSerial;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public static AppSession getSession() {
        return INSTANCE;
    }

    public void setRemoteAccount(String account, String serialNumber) {
        remoteAccount = account;
        remoteSerial = serialNumber;
        connected = true;
    }

    /** Hands the vehicle the caller stored (under whichever field name) to the diagnose flow. */
    public void commit() {
        Bundle chosen = bundle != null ? bundle : pendingBundle != null ? pendingBundle
                : selectBundle != null ? selectBundle : extras != null ? extras : diagArgs;
        bundle = pendingBundle = selectBundle = extras = diagArgs = null;
        if (chosen != null) {
            if (remoteSerial != null) {
                chosen.putString("remoteSerialNo", remoteSerial);
                chosen.putString("remoteAccount", remoteAccount);
            }
            DiagnoseFlowManager.getInstance().setSelectVersion(chosen);
        }
    }

    public void start() { commit(); }
    public void init() { commit(); }
    public void launch() { commit(); }
    public void connect() { commit(); }
    public void startDiagnose() { commit(); }
    public void notifySelected() { commit(); }
    public void sendSelection() { commit(); }

    public void setActive(boolean active) {
        isRemoteActive = remoteActive = isRemoteConnected = remoteDiagEnabled = hasActiveSession = isObveVia
                = isEmbedded = active;
    }

    public void setSelected(boolean active) { setActive(active); }
    public void setRemote(boolean active) { setActive(active); }
    public void setRemoteVisible(boolean active) { setActive(active); }

    /** Ends the session: drops the pending vehicle, the peer and the flags. */
    public void close() {
        bundle = pendingBundle = selectBundle = extras = diagArgs = null;
        pendingMessage = null;
        remoteAccount = remoteSerial = null;
        connected = false;
        setActive(false);
    }

    public void stop() { close(); }
    public void exitRemote() { close(); }
    public void exitSelect() { close(); }
    public void release() { close(); }
    public void stopSession() { close(); }
}
