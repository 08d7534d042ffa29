// Stand-in for MPAndroidChart's PieEntry.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float x, float y) {
        super(x, y);
    }
}
