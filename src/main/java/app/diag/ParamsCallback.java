/*
 * Listener that receives a string parameter map and a completion signal.
 */
package app.diag;

import java.util.Map;

public interface ParamsCallback {
    void onDone();
    void onParams(Map<String, String> params);
}
