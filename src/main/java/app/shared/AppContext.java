package app.shared;

/** The IM session's server address and signed-in user. */
public final class AppContext {
    public static String serverUrl;
    public static String userId;
}
