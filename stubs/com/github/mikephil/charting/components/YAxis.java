// Stand-in for MPAndroidChart's YAxis, with its AxisDependency.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public static final int OUTSIDE_CHART = 0;
    public static final int INSIDE_CHART = 1;

    /** Label position: OUTSIDE_CHART or INSIDE_CHART. */
    public int mPosition = OUTSIDE_CHART;
    public boolean drawTopLabel;
    public final AxisDependency dependency;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    /** Always draw the topmost label. */
    public void g() {
        drawTopLabel = true;
    }
}
