/*
 * Puts ticked items before unticked ones and treats two items with the same ticked state as equal,
 * so the stable sort in sortSoftList keeps their earlier order.
 */
package app.softupdate;

import app.model.software.SoftItem;

import java.util.Comparator;

public final class CheckedFirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        boolean after;
        SoftItem firstItem = (SoftItem) first;
        SoftItem secondItem = (SoftItem) second;
        if (!firstItem.isChecked() || secondItem.isChecked()) {
            after = true;
        } else {
            return -1;
        }
        if (firstItem.isChecked() || !secondItem.isChecked()) {
            after = false;
        }
        // Reached only when -1 was not returned: gives 1 for an unticked first item against a
        // ticked second one, and 0 for equal states.
        return !after ? 0 : 1;
    }
}
