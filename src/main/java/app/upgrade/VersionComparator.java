package app.upgrade;

import java.util.Comparator;

import app.model.software.SoftItem;

/**
 * Sorts by version number, highest first, part by part.
 */
public final class VersionComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Compared by numbers: "V2.10" ranks above "V2.9".
        return version.VersionComparator.compare(((SoftItem) obj2).getVersionNo(), ((SoftItem) obj).getVersionNo());
    }
}
