/*
 * Sorting with this comparator compares the two arguments as Files, returning 1, -1 or 0 from
 * their lastModified values.
 */
package report.upload;

import java.io.File;
import java.util.Comparator;

// Orders files by last-modified time, oldest first.
public final class FileModifiedComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		// A non-File argument makes these casts throw ClassCastException.
		File file1 = (File) object1;
		File file2 = (File) object2;
		if (file1.lastModified() > file2.lastModified()) {
			return 1;
		} else if (file1.lastModified() < file2.lastModified()) {
			return -1;
		} else {
			return 0;
		}
	}
}
