/*
 * Keeps the order list fragment's recycler and empty placeholder in step with its adapter. On each
 * general data change (onChanged) it shows exactly one of the two, depending on whether the
 * adapter holds any rows.
 */
package app.device.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OrderEmptyObserver extends RecyclerView.AdapterDataObserver {
    public final ShareOrderListFragment fragment;

    public OrderEmptyObserver(ShareOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        if (fragment.adapter.getItemCount() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
