/*
 * Passes a swipe-to-refresh gesture on to the outer SelectionFragment's refreshData and adds no
 * logic of its own.
 */
package ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    //外层类的引用
    public final SelectionFragment outerFragment;

    public RefreshListener(SelectionFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onRefresh() {
        outerFragment.refreshData();
    }
}
