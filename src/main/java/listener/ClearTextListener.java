package listener;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import galdavio.CarCheckDataFragment;

/** Pull-to-refresh on the check history downloads the records again. */
public final class ClearTextListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final CarCheckDataFragment fragment;

    public ClearTextListener(CarCheckDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.request(4098);
    }
}
