package settings;

/** Instant-message settings. */
public final class Config {

    /** When set, saving a message does not move the stored "last_message" time. */
    public static boolean skipLastMessageTracking;
}
