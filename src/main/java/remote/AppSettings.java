package remote;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the shared remote-session settings: the latest value posted under each key, read
 * by the listeners of the remote session.
 */
public final class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public interface RemoteMessageListener {
        void onMessage(String key, Object value);
    }

    /** Receives the commands the remote side sends (key and payload). */
    public interface RemoteCommandListener {
        void onRemoteCommand(String command, Object data);
    }

    /** The screen that currently takes remote commands. */
    public RemoteCommandListener listener;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void post(String key, Object value) {
        values.put(key, value);
    }
}
