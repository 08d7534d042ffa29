/*
 * Handles the pull gesture on the feedback history list. With a network connection, it sets the
 * feedback manager's needRefresh flag and asks the fragment to reload its history. Without one, it
 * waits a second, shows a network message and ends the gesture without reloading.
 */
package app.ui2;

import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import app.menu.FeedbackManager;
import toast.ToastUtils;

public final class DiagLogRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final FeedbackHistoryFragment fragment;

    public DiagLogRefreshListener(FeedbackHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (NetworkUtils.isNetworkAvailable(this.fragment.mContext)) {
            FeedbackManager.getInstance(this.fragment.mContext).needRefresh = true;
            this.fragment.refreshHistory();
            return;
        }
        this.fragment.listView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ToastUtils.show(DiagLogRefreshListener.this.fragment.mContext, R.string.network);
                DiagLogRefreshListener.this.fragment.listView.onRefreshComplete();
            }
        }, 1000);
    }
}
