package seller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The seller session of this process: its opening and closing times, written to the Golo log file
 * at logout.
 */
public final class SellerSession {

    private static final SellerSession INSTANCE = new SellerSession();

    private final StringBuilder log = new StringBuilder();
    private boolean open = true;

    private SellerSession() {
        note("session opened");
    }

    public static SellerSession getInstance() {
        return INSTANCE;
    }

    private synchronized void note(String text) {
        log.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .append(' ').append(text).append('\n');
    }

    public void append(String text) {
        note(text);
    }

    public synchronized void close() {
        if (open) {
            open = false;
            note("session closed");
        }
    }

    public synchronized String getLog() {
        return log.toString();
    }
}
