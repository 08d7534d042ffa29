package app.ui2;

public final class DelayedTask implements Runnable {
    public final BindingFragment holder;

    public DelayedTask(BindingFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        try {
            // Blocks the running thread for one second before the refresh. An interrupt skips the
            // refresh.
            Thread.sleep(1000);
            this.holder.owner.target.refresh();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
