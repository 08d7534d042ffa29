// Stand-in for MPAndroidChart's DataSet: entries plus drawing settings, and the Rounding of an entry lookup.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    /** Which neighbouring entry a lookup takes when none sits exactly at the x asked for. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    public List<T> entries;
    /** Axis the values are plotted against. */
    public YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    /** Draw value labels. */
    public boolean mDrawValues = true;
    /** Legend form line width and form size. */
    public float mFormLineWidth = 3f;
    public float mFormSize = 8f;
    public int color = 0xFF8CEAFF;
    public ValueFormatter valueFormatter;
    private static final ValueFormatter PLAIN = new ValueFormatter() { };

    public DataSet(List<T> entries) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setEntries(List<T> entries) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : PLAIN.getFormattedValue(value);
    }
}
