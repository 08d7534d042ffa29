/*
 * Applies the owner's window percent as a scale to each ReportBaseAdapter inside the delegate
 * adapter, and does nothing while that delegate adapter is null.
 */
package app.diagnose.ui2;

import app.diagnose.report.ReportBaseAdapter;

public final class ScaleAllRunnable implements Runnable {
    public final ReportShowFragment owner;

    public ScaleAllRunnable(final ReportShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.delegateAdapter != null) {
            for (int i = 0; i < this.owner.delegateAdapter.getAdaptersCount(); ++i) {
                final com.alibaba.android.vlayout.DelegateAdapter.Adapter adapter = this.owner.delegateAdapter.findAdapterByIndex(i);
                // Exactly 100 percent gives a scale of 1.0; any other value gives percent × 1.2 /
                // 100, so 50 gives 0.6 and 90 gives 1.08.
                if (adapter instanceof ReportBaseAdapter) {
                    ((ReportBaseAdapter) adapter).setScale((this.owner.getWindowPercent() == 100) ? 1.0f : (this.owner.getWindowPercent() * 1.2f / 100.0f));
                }
            }
        }
    }
}
