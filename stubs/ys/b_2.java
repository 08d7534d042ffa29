// Stand-in for MPAndroidChart's (obfuscated) BarDataSet.
package ys;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class b_2 extends e_2<BarEntry> {
    public b_2(List<BarEntry> entries) {
        super(entries);
    }
}
