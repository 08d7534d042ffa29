/*
 * Orders UpgradeRecord objects by ascending getIndex value, returning the difference of the two
 * indices, so index 2 comes before 5.
 */
package app.ecu.update;

import java.util.Comparator;

import chery.report.UpgradeRecord;

public final class IndexComparator implements Comparator {
    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        UpgradeRecord record1 = (UpgradeRecord)paramObject1;
        UpgradeRecord record2 = (UpgradeRecord)paramObject2;
        return Integer.valueOf(record1.getIndex()).intValue() - Integer.valueOf(record2.getIndex()).intValue();
    }
}
