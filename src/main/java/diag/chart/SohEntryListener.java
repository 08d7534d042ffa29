/*
 * Stores the x value of a tapped chart entry, truncated to an int, as the owning chart's
 * selectedIndex. Clearing a selection leaves the index unchanged.
 */
package diag.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * 图表数值选中监听：记录选中点的索引
 */
public final class SohEntryListener implements OnChartValueSelectedListener {

    /** 图表显示对象 */
    private final DataStreamChart owner;

    public SohEntryListener(DataStreamChart owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueSelected(Entry e) {
        // Truncation means an x of 3.7 gives index 3.
        owner.selectedIndex = (int) e.getX();
    }

    @Override
    public final void onNothingSelected() {
    }
}
