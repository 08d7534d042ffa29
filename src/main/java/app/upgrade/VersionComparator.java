package app.upgrade;

import java.util.Comparator;

import app.model.software.SoftItem;

/**
 * Sorts by version text, highest first, ignoring case.
 */
public final class VersionComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Compared as text: "V2.9" ranks above "V2.10", since '9' > '1'.
        return ((SoftItem) obj2).getVersionNo().compareToIgnoreCase(((SoftItem) obj).getVersionNo());
    }
}
