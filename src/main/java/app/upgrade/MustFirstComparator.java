/*
 * Orders SoftItem objects so mandatory items come before optional ones. Items with the same must
 * flag compare equal, and a stable sort keeps their earlier order.
 */
package app.upgrade;

import java.util.Comparator;

import app.model.software.SoftItem;

public final class MustFirstComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        SoftItem softItem = (SoftItem) obj;
        SoftItem softItem2 = (SoftItem) obj2;
        if (softItem.isMust() && !softItem2.isMust()) {
            return -1;
        }
        if (!softItem.isMust() && softItem2.isMust()) {
            return 1;
        }
        return 0;
    }
}
