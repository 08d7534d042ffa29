package app.diagnose.ui2;

import app.softupdate.BinDownloader;
import location.LocationInfo;

/** The car page's location: kept for the downloads (as CarIconCallback does for CarIconFragmentForAll); a failure keeps the last one. */
public final class GpsLocationCallback implements location.LocationManager.LocationCallback {
    public final CarIconFragment fragment;

    public GpsLocationCallback(CarIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationFailed() {
    }

    @Override
    public void onLocationReceived(LocationInfo locationInfo) {
        if (fragment.getActivity() != null) {
            BinDownloader.getInstance(fragment.getActivity()).locationInfo = locationInfo;
        }
    }
}
