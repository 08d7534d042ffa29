package app.ui2;

import android.os.Handler;
import android.os.Looper;

public final class DelayedTask implements Runnable {
    public final HistoryRefreshListener holder;

    public DelayedTask(HistoryRefreshListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Completes the refresh on the main thread one second later without blocking the running
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DelayedTask.this.holder.owner.listView.onRefreshComplete();
            }
        }, 1000);
    }
}
