/*
 * Extends LineDashSpec for CandleEntry data with two shadow color getters.
 */
package chart.data;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleDataSpec extends LineDashSpec<CandleEntry> {
	int getShadowColor();
	int getShadowColorValue();
}
