package app.ui2;

public final class DelayedTask implements Runnable {
    public final HistoryRefreshListener holder;

    public DelayedTask(HistoryRefreshListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        try {
            // Blocks the running thread for one second before the refresh. An interrupt skips the
            // refresh.
            Thread.sleep(1000);
            this.holder.owner.listView.onRefreshComplete();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
