/*
 * Delayed task posted by VinRetrieveCallback; after a VIN is entered, it reruns lookupWhenReady
 * with that callback's system, code, status and freeze-frame values.
 */
package diagnose.predictafix;

public final class RetryDiagnoseRunnable implements Runnable {
    public final VinRetrieveCallback callback;

    public RetryDiagnoseRunnable(VinRetrieveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        VinRetrieveCallback cb = this.callback;
        cb.helper.lookupWhenReady(cb.context, cb.index, cb.systemName, cb.dtcCode, cb.status, cb.freezeFrame);
    }
}
