package app.softupdate;

import app.model.software.SoftItem;

import java.util.Comparator;

/**
 * Applies only when both items are unticked: mandatory ones then go after the rest. Any pair with
 * a ticked item compares equal.
 */
public final class UncheckedMustLastComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        SoftItem firstItem = (SoftItem) first;
        SoftItem secondItem = (SoftItem) second;
        if (firstItem.isChecked() || secondItem.isChecked()) {
            return 0;
        }
        if (firstItem.isMust() && !secondItem.isMust()) {
            return 1;
        }
        if (firstItem.isMust() || !secondItem.isMust()) {
            return 0;
        }
        return -1;
    }
}
