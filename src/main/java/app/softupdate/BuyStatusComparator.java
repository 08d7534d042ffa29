/*
 * Orders software items by calling compareTo on their getIsBuy values. sortSoftList runs it only
 * when GDApplication.isAdas1 is set, and a null item on either side yields -1.
 */
package app.softupdate;

import app.model.software.SoftItem;

import java.util.Comparator;

public final class BuyStatusComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        SoftItem firstItem = (SoftItem) first;
        SoftItem secondItem = (SoftItem) second;
        if (firstItem == null || secondItem == null) {
            return -1;
        }
        return firstItem.getIsBuy().compareTo(secondItem.getIsBuy());
    }
}
