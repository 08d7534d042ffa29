package app.diagnose.web;

import app.util2.CoreUtils;
import callback.ResultCallback;

/** Stands in for the listener of the web screen's script bridge: the settings a page sends are logged. */
public final class WebBridgeListener implements ResultCallback {
    public static final WebBridgeListener INSTANCE = new WebBridgeListener();

    @Override
    public void onResult(int configId, Object message) {
        CoreUtils.logInfo("WebBridgeListener", "setConfig " + configId + ": " + message);
    }
}
