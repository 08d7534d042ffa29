/*
 * Pie dataset contract for PieEntry; it adds no members to ChartDataSet.
 */
package chart.data;

import com.github.mikephil.charting.data.PieEntry;

public interface PieDataSpec extends ChartDataSet<PieEntry> {
}
