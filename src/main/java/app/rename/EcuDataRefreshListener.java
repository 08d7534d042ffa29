package app.rename;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/** Pull down reloads the record list from page 1; pull up loads the next page. */
public final class EcuDataRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final EcuDataUploadFragment fragment;

    public EcuDataRefreshListener(EcuDataUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        fragment.resetAndReload();
    }

    @Override
    public void onPullUpToRefresh() {
        fragment.requestData();
    }
}
