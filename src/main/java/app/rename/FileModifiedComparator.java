/*
 * Sorts files newest first by modification time; Long.compare avoids overflow, and files reporting
 * 0 sort last.
 */
package app.rename;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件修改日期降序排列
 * @see Comparator
 */
public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        File file1 = (File) obj1;
        File file2 = (File) obj2;
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}
