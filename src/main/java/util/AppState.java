package util;

import app.filelog.ActivationStore;

/**
 * Stands in for the missing app-wide state the rig Wi-Fi list consults: networks that are the rigs'
 * own hotspots (named by their serial numbers) are not offered for the rig to join.
 */
public final class AppState {

    private AppState() {
    }

    public static boolean isIgnored(String ssid) {
        return ActivationStore.getInstance().getSerialNoList().contains(ssid.trim());
    }
}
