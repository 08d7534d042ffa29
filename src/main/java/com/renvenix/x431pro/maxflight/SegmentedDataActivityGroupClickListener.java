/*
 * Group-click listener that returns false for every click, so the ExpandableListView keeps its
 * default expand and collapse handling.
 */
package com.renvenix.x431pro.maxflight;

import android.view.View;
import android.widget.ExpandableListView;

public final class SegmentedDataActivityGroupClickListener implements ExpandableListView.OnGroupClickListener {
  @Override
  public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
    return false;
  }

  public SegmentedDataActivityGroupClickListener() {
  }
}
