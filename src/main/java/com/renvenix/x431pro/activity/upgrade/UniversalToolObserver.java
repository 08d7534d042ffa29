package com.renvenix.x431pro.activity.upgrade;

/**
 * Receives the latest versions of a universal tool for the upgrade detail view; handled like a
 * diagnostic package's.
 */
public class UniversalToolObserver extends RenteBexObserver {

    public UniversalToolObserver(UpgradeFragment fragment) {
        super(fragment);
    }
}
