/*
 * Callback for blocking work that may throw I/O, parse, interruption or timeout exceptions.
 */
package device;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

public interface BlockingAction {
    void execute() throws IOException, ParseException, InterruptedException, TimeoutException;
}
