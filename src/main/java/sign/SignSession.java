package sign;

/**
 * The fields of the last signed 55 AA frame sent to the TPMS gun, shared by all its senders so that
 * two frames in a row never carry the same random.
 */
public final class SignSession {
    private static final SignSession INSTANCE = new SignSession();

    public static String random = "";
    public static String commandId = "";
    public static String data = "";
    public static String payload = "";
    public static String signature = "";

    public static SignSession getInstance() {
        return INSTANCE;
    }
}
