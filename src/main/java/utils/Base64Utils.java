package utils;

/** State of the remote session that the cloud controllers serve: 0 while no remote task runs, so their commands may act. */
public final class Base64Utils {
    public static volatile int state;

    private Base64Utils() {
    }
}
