/*
 * Serializable entry for one bound serial number, with its creation text and a selection flag that
 * is local state and starts unchecked.
 */
package app.tpms4;

import java.io.Serializable;

public final class SytevexBoundSerialNoBean implements Serializable {
    /**
     * 防止序列化冲突
     */
    private static final long serialVersionUID = -3000237849012761328L;
    private String pressure_serial_number; // 序列号
    /**
     * The creation value is kept as text, and nothing here parses it as a date.
     */
    private String created;
    /**
     * Starts false on each new instance and changes only through setCheck; it is serialized along
     * with the other fields.
     */
    private boolean isCheck = false;

    public String getPressure_serial_number() {
        return pressure_serial_number;
    }

    public void setPressure_serial_number(String pressure_serial_number) {
        this.pressure_serial_number = pressure_serial_number;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        return "SytevexBoundSerialNoBean{" + "pressure_serial_number='" + pressure_serial_number + '\'' + ", created='" + created + '\'' + ", isCheck=" + isCheck + '}';
    }
}
