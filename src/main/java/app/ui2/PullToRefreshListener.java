package app.ui2;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/**
 * Both refresh callbacks make the same call, request(8452, false) on the fragment, so either pull
 * direction reloads the list the same way.
 */
public final class PullToRefreshListener implements PullToRefreshBase.h_2<ListView> {
    public final DataCollectHistoryFragment activity;

    public PullToRefreshListener(DataCollectHistoryFragment activity) {
        this.activity = activity;
    }

    @Override // com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.h_2
    public final void S0() {
        this.activity.request(8452, false);
    }

    @Override // com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.h_2
    public final void x() {
        this.activity.request(8452, false);
    }
}
