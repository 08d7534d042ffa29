package app.file;

import java.io.File;

/** A file-browser entry: a file or a folder. */
public final class FileInfo {

    public enum FileType {
        FILE, DIRECTORY
    }

    public final File file;
    private final FileType fileType;

    public FileInfo(File file) {
        this.file = file;
        this.fileType = file.isDirectory() ? FileType.DIRECTORY : FileType.FILE;
    }

    public FileType getFileType() {
        return fileType;
    }
}
