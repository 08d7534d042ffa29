/*
 * Stores each received location on the BinDownloader singleton for the owner fragment's activity.
 * Failures are ignored, and an update is dropped when the fragment has no activity.
 */
package app.diagnose.ui2;

import location.LocationInfo;
import location.LocationManager;
import app.softupdate.BinDownloader;

public final class PickerCallback implements LocationManager.LocationCallback {
    public final CarIconFragment2 owner;

    public PickerCallback(CarIconFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationFailed() {
    }

    @Override
    public final void onLocationReceived(final LocationInfo location) {
        if (owner.getActivity() != null) {
            BinDownloader.getInstance(owner.getActivity()).locationInfo = location;
        }
    }
}
