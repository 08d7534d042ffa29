/*
 * Adds bar color, border width, stack count, size and labels, a stacked check and a color reset to
 * ValueDataSpec for BarEntry data.
 */
package chart.data;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSetSpec extends ValueDataSpec<BarEntry> {

	int getBarColor();

	int getBarBorderWidth();

	int getStackCount();

	String[] getStackLabels();

	int getStackSize();

	boolean isStacked();

	void resetColors();

}
