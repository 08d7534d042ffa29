/*
 * Declares what a chart dataset of entry type T exposes: min/max recalculation, entry lookup by
 * index, x value, x/y position or rounding, axis dependency, visibility, value formatting and
 * colors. ValueDataSpec and PieDataSpec extend it directly, and the other chart.data interfaces
 * build on it through ValueDataSpec.
 */
package chart.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface ChartDataSet<T extends Entry> {

	void notifyDataSetChanged();

	void calcMinMax();

	void clearEntries();

	/**
	 * Takes a start and end on the x axis, unlike calcMinMax, which takes no range.
	 */
	void calcMinMaxRange(float start, float end);

	int getValueCount();

	float getYMin();

	float getYMax();

	float getAxisMinimum();

	float getAxisMaximum();

	YAxis.AxisDependency getAxisDependency();

	/**
	 * Has the same return type as getAxisDependency; what differs between the two is left to the
	 * implementation.
	 */
	YAxis.AxisDependency getAxisSpec();

	boolean isVisible();

	String getLabel();

	int getDataSetIndex(int i);

	int getDataSetIndexByColor(int colorValue);

	void setAxisDependency(YAxis.AxisDependency value);

	int getEntryCount();

	float getXMin();

	float getXMax();

	T getEntryForIndex(int index);

	List<T> getEntriesForXValue(float searchX);

	/**
	 * Uses the chart library's DataSet.Rounding to pick which entry to return when no entry sits
	 * exactly at x.
	 */
	T getEntryByRounding(float x, float yValue, DataSet.Rounding rounding);

	boolean isDrawValues();

	boolean isDrawIconsEnabled();

	ValueFormatter getValueFormatter();

	List<Integer> getColors();

	float getYValueSum();

	int getIndexCount();

	void calcMinMaxY();

	boolean isHighlightEnabled();

	boolean isInverted();

	T getEntryForXY(float x, float y);

	int getEntryPosition(T entry);

}
