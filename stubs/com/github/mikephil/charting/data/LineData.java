// Stand-in for MPAndroidChart's LineData.
package com.github.mikephil.charting.data;

public class LineData extends ChartData {
    public LineData(LineDataSet... sets) {
        for (LineDataSet set : sets) {
            mDataSets.add(set);
            calcMinMax(set);
        }
    }
}
