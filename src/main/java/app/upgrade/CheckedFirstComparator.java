/*
 * Orders SoftItem objects so checked items come before unchecked ones. Two items with the same
 * checked state compare equal, so a stable sort such as Collections.sort keeps their earlier
 * order.
 */
package app.upgrade;

import java.util.Comparator;

import app.model.software.SoftItem;

public final class CheckedFirstComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        SoftItem softItem = (SoftItem) obj;
        SoftItem softItem2 = (SoftItem) obj2;
        if (softItem.isChecked() && !softItem2.isChecked()) {
            return -1;
        }
        if (!softItem.isChecked() && softItem2.isChecked()) {
            return 1;
        }
        return 0;
    }
}
