package vi;

import java.io.Serializable;

/**
 * One LMP card service of a serial number, as the LMP server lists it: its name, its time (value and
 * unit) and its status (1 active).
 */
public class LmpServiceBean implements Serializable {
    private String item_name;
    private String item_value;
    private String item_unit;
    private int status;

    public String getItem_name() {
        return item_name;
    }

    public String getItem_value() {
        return item_value;
    }

    public String getItem_unit() {
        return item_unit;
    }

    public int getStatus() {
        return status;
    }
}
