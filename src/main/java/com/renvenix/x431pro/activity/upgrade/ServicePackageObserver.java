package com.renvenix.x431pro.activity.upgrade;

/**
 * Receives the latest versions of a public (service) package for the upgrade detail view; handled
 * like a diagnostic package's.
 */
public class ServicePackageObserver extends RenteBexObserver {

    public ServicePackageObserver(UpgradeFragment fragment) {
        super(fragment);
    }
}
