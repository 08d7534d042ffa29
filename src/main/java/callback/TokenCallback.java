package callback;

/**
 * Receives the one text a step hands back: a token, a code or a serial number.
 */
public interface TokenCallback {

    void onResult(String result);
}
