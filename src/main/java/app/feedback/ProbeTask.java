/*
 * Wraps a device readiness check as a Callable: call() runs ensureReady() on the stored device and
 * returns true, so a failure shows up only as a thrown exception.
 */
package app.feedback;

import device.WA939Device;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class ProbeTask implements Callable {

    public final WA939Device device;

    public ProbeTask(WA939Device device) {
        this.device = device;
    }

    @Override
    public Object call() throws IOException, InterruptedException, ParseException, TimeoutException {
        this.device.ensureReady();
        return true;
    }
}
