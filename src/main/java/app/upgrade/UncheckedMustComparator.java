/*
 * Only when neither item is checked, puts optional items before mandatory ones. Any pair that
 * includes a checked item, or two items with the same must flag, compares equal.
 */
package app.upgrade;

import java.util.Comparator;

import app.model.software.SoftItem;

public final class UncheckedMustComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        SoftItem softItem = (SoftItem) obj;
        SoftItem softItem2 = (SoftItem) obj2;
        if (softItem.isChecked() || softItem2.isChecked()) {
            return 0;
        }
        if (softItem.isMust() && !softItem2.isMust()) {
            return 1;
        }
        if (softItem.isMust() || !softItem2.isMust()) {
            return 0;
        }
        return -1;
    }
}
