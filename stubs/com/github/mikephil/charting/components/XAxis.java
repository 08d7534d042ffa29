// Stand-in for MPAndroidChart's XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int BOTH_SIDED = 2;
    public static final int TOP_INSIDE = 3;
    public static final int BOTTOM_INSIDE = 4;

    /** Keep the first and last labels inside the chart. */
    public boolean mAvoidFirstLastClipping;
    /** Label position, one of the constants above. */
    public int mPosition = TOP;
}
