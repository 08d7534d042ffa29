/*
 * Adds only a value text color getter to ChartDataSet.
 */
package chart.data;

import com.github.mikephil.charting.data.Entry;

public interface ValueDataSpec<T extends Entry> extends ChartDataSet<T> {

	int getValueTextColor();

}
