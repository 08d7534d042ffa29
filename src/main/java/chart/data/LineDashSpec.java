/*
 * Adds highlight line width, a dash path effect and dashed and filled checks to ValueDataSpec.
 */
package chart.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface LineDashSpec<T extends Entry> extends ValueDataSpec<T> {
	float getHighlightLineWidth();
	DashPathEffect getDashPathEffect();
	boolean isDashedLine();
	boolean isDrawFilled();
}
