package listener;

import android.view.View;

import app.orderpay.IndexedViewActionListener;
import autoconnect.DialogUtils;
import autoconnect.VinSearchController;

/**
 * Yes/no answer to "brand-model-year selected": yes saves the controller's vehicle fields under
 * the VIN and selects the chosen software.
 */
public final class SelectCompletedListener implements IndexedViewActionListener {
    public final VinSearchController controller;

    public SelectCompletedListener(VinSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIndexedAction(int index, View view) {
        DialogUtils.stopSpeechService();
        if (index == 0) {
            controller.saveVehicleInfo(null);
            controller.selectSoft(controller.packageIds);
        }
    }
}
