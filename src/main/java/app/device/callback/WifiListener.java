package app.device.callback;

import action.WifiAction;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import device.WaDevice;
import java.util.List;
import service.WifiSource;

/**
 * Stands in for the missing screen side of the rig Wi-Fi job (WifiPresenter's view).
 */
public interface WifiListener extends StateListener<WifiAction> {
    void onDevice(WifiAction action, WaDevice<?> device);

    void onWifiError(WifiAction action, StepResult result, StepOutcome outcome);

    void onWifiWaiting();

    void onWifiDone();

    void onWifiConnected(WifiAction action);

    void onCurrentWifi(WifiAction action, List<WifiSource.Entry> entries);

    void onWifiList(WifiAction action, List<WifiSource.Entry> entries);
}
