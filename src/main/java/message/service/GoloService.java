package message.service;

/** State of the instant-message connection: whether it runs, its mode, and messages saved since it started. */
public final class GoloService {

    public static boolean running;
    public static int mode;
    public static int messageCount;
}
