package app.upgrade;

import java.util.Comparator;

import app.model.software.SoftItem;

/**
 * Orders items by type: type 2 first, then type 1, all other types tie.
 */
public final class TypeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        SoftItem softItem = (SoftItem) obj;
        SoftItem softItem2 = (SoftItem) obj2;
        // A type-2 item on the left wins unless the right side is also type 2.
        if (2 == softItem.getType()) {
            return 2 == softItem2.getType() ? 0 : -1;
        }
        if (2 == softItem2.getType()) {
            return 1;
        }
        if (1 == softItem.getType() && 1 != softItem2.getType()) {
            return -1;
        }
        if (1 != softItem.getType() && 1 == softItem2.getType()) {
            return 1;
        }
        return 0;
    }
}
