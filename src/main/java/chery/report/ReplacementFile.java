package chery.report;

import java.io.Serializable;

/**
 * Stand-in for the missing file entry of a replacement upgrade record: the file's type code, name,
 * server address and size.
 */
public final class ReplacementFile implements Serializable {
    private String typeCode;
    private String fileName;
    private String fileAddress;
    private long fileSize;

    public String getTypeCode() {
        return this.typeCode;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileAddress() {
        return this.fileAddress;
    }

    public long getFileSize() {
        return this.fileSize;
    }
}
