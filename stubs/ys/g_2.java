// Stand-in for MPAndroidChart's (obfuscated) ChartData: the data sets and their value bounds.
package ys;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final List<e_2<?>> i = new ArrayList<>();
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;

    /** Widens the x bounds to include the given set. */
    public void b(e_2<?> set) {
        for (Entry e : set.entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
        }
    }

    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (e_2<?> set : i) {
            b(set);
        }
    }
}
