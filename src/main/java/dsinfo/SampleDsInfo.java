package dsinfo;

/**
 * One sample data stream as it is shared to a device: the serial number it goes to, the name of
 * the recording and its content (Base64).
 */
public final class SampleDsInfo {
    public final String serialNo;
    public final String fileName;
    public final String data;

    public SampleDsInfo(String serialNo, String fileName, String data) {
        this.serialNo = serialNo;
        this.fileName = fileName;
        this.data = data;
    }

    @Override
    public String toString() {
        return "SampleDsInfo{serialNo=" + serialNo + ", fileName=" + fileName + ", size=" + data.length() + "}";
    }
}
