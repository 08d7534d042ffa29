package app.config;

/** IM service settings: the service class that runs the connection and whether it is connected. */
public final class Config {
    public static String serviceClass;
    public static boolean connected;
}
