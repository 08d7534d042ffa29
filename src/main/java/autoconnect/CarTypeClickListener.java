package autoconnect;

import android.view.View;

import app.meltetia.SoftIdFilter;
import app.orderpay.IndexedViewActionListener;

/**
 * Answer to the passenger (0) / heavy duty (1) question asked while the VIN is read: records the
 * chosen vehicle type and lets the VIN flow go on.
 */
public final class CarTypeClickListener implements IndexedViewActionListener {
    public final VinSearchController controller;

    public CarTypeClickListener(VinSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIndexedAction(int index, View view) {
        DialogUtils.stopSpeechService();
        SoftIdFilter.vehicleType = index == 1 ? 1 : 0;
        controller.softTypeSelected = true;
        controller.showParsingTips(false);
        controller.dealVinScanInfo();
    }
}
