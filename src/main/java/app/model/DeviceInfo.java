package app.model;

import java.io.Serializable;

/**
 * A connector as the device list shows it.
 */
public class DeviceInfo implements Serializable {

    public String serialNo;
    public String deviceType;
    public String pcbVersion;
}
