/*
 * Orders File objects newest first by last-modified time, e.g. 2000 before 1000; a non-File
 * argument throws ClassCastException.
 */
package app.diag;

import java.io.File;
import java.util.Comparator;

// 文件修改时间的比较器
public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        if (((File) obj1).lastModified() > ((File) obj2).lastModified()) {
            return -1;
        } else if (((File) obj1).lastModified() == ((File) obj2).lastModified()) {
            return 0;
        } else {
            return 1;
        }
    }
}
