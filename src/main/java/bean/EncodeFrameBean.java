package bean;

import java.io.Serializable;

/** One byte of a coding string on the coding page: its index and its two hex digits. */
public class EncodeFrameBean implements Serializable {
    private String serialNo = "";
    private String value = "";

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "EncodeFrameBean{serialNo=" + serialNo + ", value=" + value + "}";
    }
}
