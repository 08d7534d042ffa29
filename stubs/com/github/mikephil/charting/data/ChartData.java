// Stand-in for MPAndroidChart's ChartData: the data sets and their value bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    public final List<DataSet<?>> mDataSets = new ArrayList<>();
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;

    /** Widens the x bounds to include the given set. */
    public void calcMinMax(DataSet<?> set) {
        for (Entry e : set.entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
        }
    }

    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (DataSet<?> set : mDataSets) {
            calcMinMax(set);
        }
    }
}
