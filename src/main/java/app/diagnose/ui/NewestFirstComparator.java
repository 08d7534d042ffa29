/*
 * Sorts Files newest first by swapping the arguments to Long.compare on their last-modified times.
 */
package app.diagnose.ui;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        File file0 = (File) arg0;
        File file1 = (File) arg1;
        return Long.compare(file1.lastModified(), file0.lastModified());
    }
}
