/*
 * Runs ConnectivityUtils.check on the owner's params on its own thread once start is called. Any
 * exception is swallowed, so a failed check only ends the thread.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseReporter;
import chery.report.ConnectivityUtils;

public final class WorkerThread extends Thread {
    public final DiagnoseReporter owner;

    public WorkerThread(DiagnoseReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        try {
            ConnectivityUtils.check(owner.params);
        } catch (Exception ignored) {
        }
    }
}
