/*
 * Orders history items newest first: a larger getTime() value sorts before a smaller one, and
 * equal times tie.
 */
package app.sort;

import historydata.HistoryItem;

import java.util.Comparator;

public final class DescendingTimeComparator implements Comparator<HistoryItem> {
    @Override
    public final int compare(HistoryItem o2, HistoryItem o1) {
        return o2.getTime() < o1.getTime() ? 1 : (o2.getTime() > o1.getTime() ? -1 : 0);
    }
}
