// Stand-in for MPAndroidChart's BarData.
package com.github.mikephil.charting.data;

public class BarData extends ChartData {
    /** Bar width in x units. */
    public float mBarWidth = 0.85f;
}
