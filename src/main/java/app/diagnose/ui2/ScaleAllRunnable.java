package app.diagnose.ui2;

import app.diagnose.report.ReportBaseAdapter;

public final class ScaleAllRunnable implements Runnable {
    public final AuthTask host;

    public ScaleAllRunnable(final AuthTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (this.host.owner.layoutManager != null) {
            for (int i = 0; i < this.host.owner.layoutManager.f(); ++i) {
                final com.alibaba.android.vlayout.a_2.a_3 adapter = this.host.owner.layoutManager.c(i);
                // Only ReportBaseAdapter sections are scaled. At 100 percent the scale is 1.0;
                // otherwise it is percent × 1.2 / 100, so 50 gives 0.6.
                if (adapter instanceof ReportBaseAdapter) {
                    ((ReportBaseAdapter) adapter).setScale((this.host.owner.getWindowPercent() == 100) ? 1.0f : (this.host.owner.getWindowPercent() * 1.2f / 100.0f));
                }
            }
        }
    }
}
