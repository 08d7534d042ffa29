/*
 * Puts items whose isLatestVersion is true ahead of the rest and leaves items with equal flags
 * tied. As the last pass in sortSoftList, it decides the list's primary order.
 */
package app.softupdate;

import app.model.software.SoftItem;

import java.util.Comparator;

public final class LatestVersionFirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        boolean after;
        SoftItem firstItem = (SoftItem) first;
        SoftItem secondItem = (SoftItem) second;
        if (!firstItem.isLatestVersion() || secondItem.isLatestVersion()) {
            after = true;
        } else {
            return -1;
        }
        if (firstItem.isLatestVersion() || !secondItem.isLatestVersion()) {
            after = false;
        }
        // Gives 1 only for a non-latest first item against a latest second one; equal flags give
        // 0.
        return !after ? 0 : 1;
    }
}
