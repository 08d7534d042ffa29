/*
 * Pull-to-refresh handler for GaldaVioRecordFragment. With a network connection it cancels any
 * running request 4098 before starting a new one, so repeated pulls don't run side by side;
 * without one it shows a toast and ends the refresh at once.
 */
package galdavio;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.evin.EvinCarCheckDataRecordListView;
import com.renvenix.x431pro.activity.diagnose.evin.GaldaVioRecordFragment;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import app.device2.DeviceModelUtils;
import toast.ToastUtils;

/**
 * The pull-to-refresh listener of GaldaVioRecordFragment's lists; entry is that page. (The library
 * lambdas that shared this class are in ListenerAdapterLibraryCopies.)
 */
public final class ListenerAdapter implements EvinCarCheckDataRecordListView.RefreshListener {

    public final Object entry;

    public ListenerAdapter(Object entry) {
        this.entry = entry;
    }

    @Override
    public final void onRefresh(PullToRefreshBase base) {
        // entry is cast on every refresh, so any object other than GaldaVioRecordFragment throws
        // ClassCastException here.
        GaldaVioRecordFragment
                fragment = (GaldaVioRecordFragment) this.entry;
        if (DeviceModelUtils.isNetworkConnected(fragment.mContext)) {
            fragment.cancelRequest(4098);
            fragment.request(4098);
        } else {
            ToastUtils.show(fragment.mContext, R.string.network);
            base.onRefreshComplete();
        }
    }
}
