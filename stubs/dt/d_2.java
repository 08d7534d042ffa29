// Stand-in for MPAndroidChart's (obfuscated) OnChartValueSelectedListener.
package dt;

import com.github.mikephil.charting.data.Entry;

public interface d_2 {
    void a(Entry e);

    void b();
}
