/*
 * Orders files by last-modified time ascending, so older files come first and equal times compare
 * as zero.
 */
package app.sort;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator<File> {
    @Override
    public final int compare(File o2, File o1) {
        return Long.compare(o2.lastModified(), o1.lastModified());
    }
}
