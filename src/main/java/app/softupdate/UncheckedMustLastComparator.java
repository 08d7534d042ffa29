package app.softupdate;

import app.model.software.SoftItem;

import java.util.Comparator;

/**
 * Unticked mandatory items go after the rest; all other items compare equal.
 */
public final class UncheckedMustLastComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        SoftItem firstItem = (SoftItem) first;
        SoftItem secondItem = (SoftItem) second;
        return Boolean.compare(!firstItem.isChecked() && firstItem.isMust(), !secondItem.isChecked() && secondItem.isMust());
    }
}
