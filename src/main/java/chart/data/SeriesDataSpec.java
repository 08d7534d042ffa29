/*
 * Adds fill alpha and a fill formatter reset to LineDashSpec.
 */
package chart.data;

import com.github.mikephil.charting.data.Entry;

public interface SeriesDataSpec<T extends Entry> extends LineDashSpec<T> {

	float getFillAlpha();

	void resetFillFormatter();

}
