package app.common;

/**
 * The app's user-centre client identity, used when the server configuration and the settings give none.
 */
public final class AppConfig {

    public static String appId = "YOUR_APP_ID";
    public static String appSecret = "";
}
