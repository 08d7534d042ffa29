/*
 * Holds five strings and one size value. Each is stored and returned unchanged by its setter and
 * getter, with no checks.
 */
package chery.report;

import app.net.BaseModel;

public final class FileAttachmentInfo extends BaseModel {
    /**
     * Field capitalization is mixed, as in Address and fileName, but the accessors are camel case
     * either way.
     */
    private String Address;
    /**
     * This is a long, so it reads 0 rather than null when never set and can hold values beyond the
     * int range.
     */
    private long attachmentSize;
    private String Code;
    private String fileName;
    private String Name;
    private String TaskCode;

    public String getAddress() {
        return Address;
    }

    public long getAttachmentSize() {
        return attachmentSize;
    }

    public String getCode() {
        return Code;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return Name;
    }

    public String getTaskCode() {
        return TaskCode;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setAttachmentSize(long attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setTaskCode(String TaskCode) {
        this.TaskCode = TaskCode;
    }

}
