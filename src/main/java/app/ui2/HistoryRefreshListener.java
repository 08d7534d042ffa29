/*
 * Pull-to-refresh handler for DiagLogHistoryFragment: pulling down requests 12550, and pulling up
 * requests 12548 unless every page of logs is already loaded.
 */
package app.ui2;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

public final class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final DiagLogHistoryFragment owner;

    public HistoryRefreshListener(DiagLogHistoryFragment diagLogHistoryFragment) {
        owner = diagLogHistoryFragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        owner.request(12550, true);
    }

    @Override
    public final void onPullUpToRefresh() {
        DiagLogHistoryFragment diagLogHistoryFragment = owner;
        // every page of 30 logs is already loaded, so nothing more to request
        if (diagLogHistoryFragment.page == diagLogHistoryFragment.logs.size() / 30) {
            new Thread(new DelayedTask(this)).start();
        } else {
            owner.request(12548, true);
        }
    }
}
