/*
 * Puts mandatory (isMust) items ahead of optional ones and returns 0 for equal flags, so the
 * stable sort keeps the earlier type and name order among them.
 */
package app.softupdate;

import app.model.software.SoftItem;

import java.util.Comparator;

public final class MustFirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        boolean after;
        SoftItem firstItem = (SoftItem) first;
        SoftItem secondItem = (SoftItem) second;
        if (!firstItem.isMust() || secondItem.isMust()) {
            after = true;
        } else {
            return -1;
        }
        if (firstItem.isMust() || !secondItem.isMust()) {
            after = false;
        }
        // Gives 1 only for an optional first item against a mandatory second one; equal flags give
        // 0.
        return !after ? 0 : 1;
    }
}
