package app.diagnose;

/**
 * Scales the battery report's sections to the split window once its views exist.
 */
public final class SplitWindowTask implements Runnable {
    public final ReportShowFragment owner;

    public SplitWindowTask(ReportShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.onMultiWindowChange(owner.getWindowPercent(), owner.getWindowPercent());
    }
}
