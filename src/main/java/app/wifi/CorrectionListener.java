package app.wifi;

import app.screenshot.ScreenshotController;
import app.translation.CorrectionHost;

/**
 * Opens the translation correction dialog of its host with each captured screenshot.
 */
public final class CorrectionListener implements ScreenshotController.Listener {
    public final CorrectionHost host;

    public CorrectionListener(CorrectionHost host) {
        this.host = host;
    }
}
