// Stand-in for MPAndroidChart's (obfuscated) LineDataSet.
package ys;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class j_2 extends e_2<Entry> {
    /** Line width in dp. */
    public float A = 1f;
    /** Draw a circle on each point. */
    public boolean H = true;
    public boolean circleHole = true;

    public j_2(List<Entry> entries) {
        super(entries);
    }

    /** Draws point circles solid, without a hole. */
    public void m0() {
        circleHole = false;
    }
}
