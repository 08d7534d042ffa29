/*
 * Comparator that works in one of two modes chosen by type. CHECK_TIME_DESC orders GaldaVioInfo
 * records by check_time, newest first, and ENTRY_VALUE orders chart Entry points by ascending x.
 */
package galdavio;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * type 0 compares GaldaVioInfo objects and any other type compares Entry objects; other objects
 * throw ClassCastException.
 */
public final class SortComparator implements Comparator {

    public static final SortComparator CHECK_TIME_DESC = new SortComparator(0);
    public static final SortComparator ENTRY_VALUE = new SortComparator(1);

    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int j;
        switch (type) {
            case 0:
                GaldaVioInfo carCheckInfo1 = (GaldaVioInfo) o1;
                GaldaVioInfo carCheckInfo2 = (GaldaVioInfo) o2;
                long time1 = carCheckInfo1.getCheck_time();
                long time2 = carCheckInfo2.getCheck_time();
                // The result comes from the sign of the long difference rather than the difference
                // itself, which could not fit an int. Example: time1=100 and time2=200 give diff
                // 100, which returns 1, so the later record sorts first.
                long diff = time2 - time1;
                if (diff > 0) {
                    j = 1;
                    return j;
                } else if (diff < 0) {
                    j = -1;
                    return j;
                } else {
                    j = 0;
                }
                break;
            default:
                Entry ability1 = (Entry) o1;
                Entry ability2 = (Entry) o2;
                // Ascending order by getX().
                return Float.compare(ability1.getX(), ability2.getX());
        }
        return j;
    }
}
