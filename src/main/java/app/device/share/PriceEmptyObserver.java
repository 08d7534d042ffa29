/*
 * Keeps the price fragment's grid and empty placeholder in step with its adapter. On each general
 * data change (onChanged) it shows exactly one of the two, depending on whether the adapter holds
 * any plans.
 */
package app.device.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PriceEmptyObserver extends RecyclerView.AdapterDataObserver {
    public final SharePriceFragment fragment;

    public PriceEmptyObserver(SharePriceFragment fragment) {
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
