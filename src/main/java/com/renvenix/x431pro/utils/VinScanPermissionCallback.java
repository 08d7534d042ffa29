/*
 * Dismisses and clears the shared VIN dialog when the permission prompt returns result code 0; any
 * other code leaves the dialog open.
 */
package com.renvenix.x431pro.utils;

import callback.InputCallback;

public final class VinScanPermissionCallback implements InputCallback {
    @Override
    public final void onResult(int resultCode) {
        if (resultCode == 0 && CatalogueUtils.vinInputDialog != null) {
            CatalogueUtils.vinInputDialog.dismiss();
            CatalogueUtils.vinInputDialog = null;
        }
    }
}
