/*
 * Runnable that sets its owning UploadTask's busy flag back to false when it runs.
 */
package app.battery;

public final class ResetBusyTask implements Runnable {
    public final UploadTask owner;

    public ResetBusyTask(UploadTask uploadTask) {
        this.owner = uploadTask;
    }

    @Override
    public final void run() {
        this.owner.busy = false;
    }
}
