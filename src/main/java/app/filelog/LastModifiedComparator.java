/*
 * Orders File objects newest first. With times 200 and 100, swapping the arguments to Long.compare
 * sorts the 200 file ahead.
 */
package app.filelog;

import java.io.File;
import java.util.Comparator;

// 比较器：用于按最后修改时间降序排序
public final class LastModifiedComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        return Long.compare(f2.lastModified(), f1.lastModified());
    }
    
}
