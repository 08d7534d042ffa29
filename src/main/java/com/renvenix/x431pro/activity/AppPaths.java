package com.renvenix.x431pro.activity;

import location.LocationInfo;
import location.LocationManager;

/**
 * The home page's location listener: each fix becomes MainActivity.location for the screens.
 */
public final class AppPaths implements LocationManager.LocationCallback {
    public AppPaths(HomePagePresenter presenter) {
    }

    @Override
    public void onLocationReceived(LocationInfo location) {
        MainActivity.location = location;
    }

    @Override
    public void onLocationFailed() {
    }
}
