package diag;

import app.diag.DiagnoseFlowManager;

/** The diagnosis state before a new start: the last diagnosis's version choice, serial and loading flag are cleared. */
public final class DiagStateManager {
    public static final DiagStateManager INSTANCE = new DiagStateManager();

    public void refreshState() {
        DiagnoseFlowManager.getInstance().clearState();
    }
}
