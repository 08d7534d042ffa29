/*
 * Orders software items by lexicographic comparison of their typeSort strings. Both values must be
 * non-null, and fetchSoftList sets "4" on every item it builds.
 */
package app.softupdate;

import app.model.software.SoftItem;

import java.util.Comparator;

public final class TypeSortComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        SoftItem firstItem = (SoftItem) first;
        SoftItem secondItem = (SoftItem) second;
        return firstItem.getTypeSort().compareTo(secondItem.getTypeSort());
    }
}
