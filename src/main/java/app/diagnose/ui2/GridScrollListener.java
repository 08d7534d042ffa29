/*
 * Watches a grid's scroll state and, when scrolling stops or a touch scroll begins, only checks
 * that the grid's adapter casts to PageGridView and is not null; nothing is changed.
 */
package app.diagnose.ui2;

import android.widget.AbsListView;
import android.widget.GridView;

import app.diagnose.report.PageGridView;

import java.util.Objects;

public final class GridScrollListener implements AbsListView.OnScrollListener {
  public final GridView grid;
  public GridScrollListener(GridView grid) {
    this.grid = grid;
  }
  @Override public final void onScroll(AbsListView v, int first, int visCnt, int total) { }
  @Override public final void onScrollStateChanged(AbsListView v, int scrollState) {
    // Touch scrolling counts as idle here too, so only the fling state skips the check.
    boolean idle = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
            || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    if (idle) {
      Objects.requireNonNull((PageGridView) grid.getAdapter());
    }
  }
}
