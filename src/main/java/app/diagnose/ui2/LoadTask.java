package app.diagnose.ui2;

/** Reads the immobilizer page's packages off the main thread (the database is read again by the list step on it). */
public final class LoadTask implements Runnable {
    public final DeviceListFragment.Loader this$1;

    public LoadTask(DeviceListFragment.Loader loader) {
        this.this$1 = loader;
    }

    @Override
    public void run() {
        this$1.this$0.handler.post(new RefreshAdapterRunnable(this));
    }
}
