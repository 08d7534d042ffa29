/*
 * Holds five string fields describing a file (id, name, version, fileCode and size). Each is null
 * until its setter runs, and toString prints all five in declaration order.
 */
package app.model4;

import app.net.BaseModel;

public final class FileInfo extends BaseModel {
    private String id;
    private String name;
    private String version;
    private String fileCode;
    /**
     * Size is kept as a String, not a number, so nothing here parses or range-checks it; toString
     * prints it without the quotes the other four fields get, e.g. size=null or size=42.
     */
    private String size;

    @Override
    public String toString() {

        return "FileInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", fileCode='" + fileCode + '\'' +
                ", size=" + size +
                '}';

    }

    public String getFileCode() {
        return fileCode;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
