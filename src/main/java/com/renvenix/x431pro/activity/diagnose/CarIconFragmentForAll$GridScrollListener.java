/*
 * Scroll listener for a GridView whose adapter is expected to be a PageGridView. onScroll is
 * empty. onScrollStateChanged acts only on the idle (0) and touch-scroll (1) states, where it
 * casts the adapter and checks it for null, and it ignores the fling state.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.widget.AbsListView;
import android.widget.GridView;

import app.diagnose.report.PageGridView;

import java.util.Objects;

public final class CarIconFragmentForAll$GridScrollListener implements AbsListView.OnScrollListener {
    public final GridView gridView;

    public CarIconFragmentForAll$GridScrollListener(GridView gridView) {
        this.gridView = gridView;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0 || scrollState == 1) {
            Objects.requireNonNull((PageGridView) this.gridView.getAdapter());
        }
    }
}
