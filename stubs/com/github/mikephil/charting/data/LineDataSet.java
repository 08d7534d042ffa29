// Stand-in for MPAndroidChart's LineDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    /** Line width in dp. */
    public float mLineWidth = 1f;
    /** Draw a circle on each point. */
    public boolean mDrawCircles = true;
    public boolean circleHole = true;

    public LineDataSet(List<Entry> entries) {
        super(entries);
    }

    /** Draws point circles solid, without a hole. */
    public void m0() {
        circleHole = false;
    }
}
