package device;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

/**
 * One unit of a rig (the WA939 has a single LM unit): its versions and how it is reached.
 */
public interface DeviceItem {
    String getHardware() throws IOException, TimeoutException, ParseException, InterruptedException;

    String getFirmware(boolean cache) throws IOException, ParseException, InterruptedException, TimeoutException;

    /** The links a unit is reachable over. */
    enum EndpointInfo {
        OFFLINE,
        WIFI,
    }
}
