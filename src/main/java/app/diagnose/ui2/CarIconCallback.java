/*
 * Receives location results for a car icon fragment and stores each received location on the
 * shared bin downloader; failed lookups are ignored.
 */
package app.diagnose.ui2;

import app.softupdate.BinDownloader;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import location.LocationInfo;

public final class CarIconCallback implements location.LocationManager.LocationCallback {

    public final CarIconFragmentForAll fragment;

    public CarIconCallback(CarIconFragmentForAll fCopy) {
        fragment = fCopy;
    }

    @Override
    public void onLocationFailed() {}

    @Override
    public void onLocationReceived(LocationInfo locationInfo) {
        // With no attached activity there is no context for getting the downloader instance, so
        // the location is dropped.
        if (fragment.getActivity() != null) {
            BinDownloader.getInstance(fragment.getActivity()).locationInfo = locationInfo;
        }
    }
}
