/*
 * Forwards taps on a price tile to the price fragment's adapter, marking the tapped position as
 * checked; pay later reads that choice through getCheckedItem.
 */
package app.device.share;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class PriceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SharePriceFragment fragment;

    public PriceItemClickListener(SharePriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.adapter.setCheckedPosition(position);
    }
}
