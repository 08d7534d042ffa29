/*
 * A recycler view holder that wraps an item view and always answers true to isSelectable.
 */
package app.diagnose;

import android.view.View;

import adapter.BaseRecyclerAdapter;

public final class SelectableViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public SelectableViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }
}
