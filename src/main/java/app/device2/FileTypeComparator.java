/*
 * Orders FileInfo entries so that every entry whose type is set and is not FILE sorts ahead of
 * plain FILE entries and entries with a null type. Entries within the same group compare as equal.
 */
package app.device2;

import app.file.FileInfo;

import java.util.Comparator;

/**
 * 文件按照类型比较
 */
public final class FileTypeComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        FileInfo fileInfo1 = (FileInfo) object1;
        FileInfo fileInfo2 = (FileInfo) object2;

        // Each entry maps to "1" or "0", and comparing the second to the first reverses the order.
        // For example, a non-FILE object1 against a FILE object2 gives "0".compareTo("1") = -1,
        // which puts object1 first.
        String fileType1 = fileInfo1.getFileType() != null && fileInfo1.getFileType() != FileInfo.FileType.FILE ? "1" : "0";
        String fileType2 = fileInfo2.getFileType() != null && fileInfo2.getFileType() != FileInfo.FileType.FILE ? "1" : "0";
        return fileType2.compareTo(fileType1);
    }
}
