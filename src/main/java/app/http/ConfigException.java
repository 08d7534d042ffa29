package app.http;

/**
 * Failure raised when a configured value (such as a service address) cannot be read.
 */
public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }
}
