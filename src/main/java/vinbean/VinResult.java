package vinbean;

import java.io.Serializable;
import java.util.List;

/** A multi-system VIN check: the VIN each system reports, and "1" in result when all agree. */
public class VinResult implements Serializable {
    private String result;
    private List<SystemVin> list;

    public String getResult() {
        return result;
    }

    public List<SystemVin> getList() {
        return list;
    }

    /** The VIN one control unit reports. */
    public static class SystemVin implements Serializable {
        private String systemName;
        private String vin;

        public String getSystemName() {
            return systemName;
        }

        public String getVin() {
            return vin;
        }
    }
}
