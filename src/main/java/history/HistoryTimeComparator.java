package history;

import java.util.Comparator;

import model.HistoryData;

/** Orders data stream segments by their time, earliest first. */
public final class HistoryTimeComparator implements Comparator<HistoryData> {
    @Override
    public int compare(HistoryData a, HistoryData b) {
        return Long.compare(a.getTime(), b.getTime());
    }
}
