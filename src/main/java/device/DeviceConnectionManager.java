package device;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

/**
 * The network side of a rig: the Wi-Fi it joins and the addresses its units use.
 */
public interface DeviceConnectionManager {
    byte configure(String wd, String[] macs) throws IOException, ParseException, InterruptedException, TimeoutException;

    boolean setCredentials(String username, String password) throws IOException, ParseException, InterruptedException, TimeoutException;
}
