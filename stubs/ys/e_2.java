// Stand-in for MPAndroidChart's (obfuscated) DataSet: entries plus drawing settings.
package ys;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class e_2<T extends Entry> {
    public List<T> entries;
    /** Axis the values are plotted against. */
    public YAxis.AxisDependency d = YAxis.AxisDependency.LEFT;
    /** Draw value labels. */
    public boolean j = true;
    /** Legend form line width and form size. */
    public float h = 3f;
    public float i = 8f;
    public int color = 0xFF8CEAFF;
    public ValueFormatter valueFormatter;
    private static final ValueFormatter PLAIN = new ValueFormatter() { };

    public e_2(List<T> entries) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public void f0(int color) {
        this.color = color;
    }

    public void Q(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void l0(List<T> entries) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : PLAIN.getFormattedValue(value);
    }
}
