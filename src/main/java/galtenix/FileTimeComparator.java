/*
 * Raw Comparator over File objects that trimCache uses to rank cached statistics files by
 * modification time.
 */
package galtenix;

import java.io.File;
import java.util.Comparator;

public final class FileTimeComparator
        implements Comparator {
    // Newest file first
    @Override
    public final int compare(Object file0, Object file1) {
        return Long.compare(((File) file1).lastModified(), ((File) file0).lastModified());
    }
}
