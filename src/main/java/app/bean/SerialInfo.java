package app.bean;

import java.io.Serializable;

/**
 * A connector serial number known to this tablet, with its activation state.
 */
public class SerialInfo implements Serializable {

    /** Row id in the serial-number table. */
    public Long id;
    public String serialNo;
    public String serialNumber;
    public int status;
    public boolean activated;
    public boolean active;
    public boolean enabled;
    public boolean valid;
    public boolean isBound;
    public boolean isMine;
    public boolean selected;

    public String getSerial_no() {
        return serialNo;
    }

    public void setSerial_no(String serialNo) {
        this.serialNo = serialNo;
    }

    public boolean isCheck() {
        return selected;
    }

    public void setCheck(boolean check) {
        selected = check;
    }
}
