package app.adas;

/**
 * Told the connector's answer to a USB mode request: the query's result and the mode it reports, or the switch's
 * result and the mode asked for (result 0 when the connector took it). Answered from the connector's thread.
 */
public interface AdasCache {
    void sendConfigResult(int result, int mode);

    void sendModeResult(int result, int mode);
}
