/*
 * Links pull-to-refresh gestures to the history fragment. Pulling down and pulling up both issue
 * the same request, code 8452 with false, so either direction reloads the list in the same way.
 */
package app.ui2;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

public final class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final DataCollectHistoryFragment activity;

    public PullToRefreshListener(DataCollectHistoryFragment activity) {
        this.activity = activity;
    }

    @Override // com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2
    public final void onPullDownToRefresh() {
        this.activity.request(8452, false);
    }

    @Override // com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2
    public final void onPullUpToRefresh() {
        this.activity.request(8452, false);
    }
}
