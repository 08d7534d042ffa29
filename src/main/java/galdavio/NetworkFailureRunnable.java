/*
 * Shows the network-unavailable toast and ends the fragment's pull-to-refresh; fragment.listView
 * must already be set when it runs.
 */
package galdavio;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

public final class NetworkFailureRunnable implements Runnable {

    public final CarCheckDataFragment fragment;

    public NetworkFailureRunnable(CarCheckDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ToastUtils.show(fragment.mContext,
                R.string.common_network_unavailable);
        fragment.listView.onRefreshComplete();
    }

}
