/*
 * Wraps one list of FileInfoItem. The setter stores the given reference, and the field is null
 * until set.
 */
package chery.report;

import app.net.BaseModel;

import java.util.List;

public final class FileInfoList extends BaseModel {

    private List<FileInfoItem> FileInfo;

    public List<FileInfoItem> getFileInfo() {
        return FileInfo;
    }

    public void setFileInfo(List<FileInfoItem> FileInfo) {
        this.FileInfo = FileInfo;
    }

}
