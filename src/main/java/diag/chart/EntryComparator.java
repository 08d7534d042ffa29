/*
 * Orders chart entries by ascending x through Float.compare, which puts NaN last and -0.0 before
 * 0.0.
 */
package diag.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public final class EntryComparator implements Comparator<Entry> {

    public static final EntryComparator INSTANCE = new EntryComparator();

    @Override
    public int compare(Entry entry, Entry entry2) {
        return Float.compare(entry.getX(), entry2.getX());
    }
}
