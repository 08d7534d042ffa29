/*
 * Orders File objects by last-modified time, newest first, by comparing the second argument's time
 * against the first's.
 */
package app.menu;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
    }
}
