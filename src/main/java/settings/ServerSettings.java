package settings;

/** Stands in for the configured file-server addresses and the app's storage folder name. */
public final class ServerSettings {

    public static String fileServer = "";
    public static String usFileServer = "";
    public static String appFolder = "";

    private ServerSettings() {
    }
}
