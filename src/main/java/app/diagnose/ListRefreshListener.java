/*
 * Pull-to-refresh listener for the list. Both directions show a loading message and call loadPage
 * with the fragment's request parameters.
 */
package app.diagnose;

import android.widget.ListView;

import com.renvenix.x431.diag.R;
import app.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

public final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final RefreshableFragment fragment;

    public ListRefreshListener(RefreshableFragment refreshableFragment) {
        this.fragment = refreshableFragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        LoadingDialog.showLoadingMessage(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.refresh_txt));
        // Pulling down resets pageNumber to 1 and sets reloadFromStart before loading.
        this.fragment.pageNumber = 1;
        this.fragment.reloadFromStart = true;
        this.fragment.loadPage(this.fragment.requestParams, true);
    }

    @Override
    public final void onPullUpToRefresh() {
        LoadingDialog.showLoadingMessage(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.refresh_txt));
        // Pulling up keeps pageNumber as it is and clears reloadFromStart.
        this.fragment.reloadFromStart = false;
        this.fragment.loadPage(this.fragment.requestParams, true);
    }
}
