/*
 * Collects a VIN for CatalogueUtils.startCatalogue and keeps the shared
 * CatalogueUtils.vinInputDialog reference in step with it. Dismissing or confirming clears that
 * reference, and confirming also stores the VIN and opens the catalogue.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;


public final class VinInputDialog extends app.dialog.VinInputDialog {
    public final Context activityContext;
    public final Fragment fragment;
    public final int requestCode;

    public VinInputDialog(Context context, String str, Context activityContext, Fragment fragment, int requestCode) {
        super(context, str);
        this.activityContext = activityContext;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onDismiss() {
        if (CatalogueUtils.vinInputDialog != null) {
            CatalogueUtils.vinInputDialog = null;
        }
    }

    @Override
    public final void onScanClick() {
        // If the permission check fails, a permission dialog is shown whose callback dismisses
        // this dialog on result 0; otherwise the dialog is dismissed directly.
        if (!StringUtils.checkPermission(this.fragment.getActivity(), this.requestCode, 0)) {
            AppUtils.showPermissionDialog(this.fragment.getActivity(), this.activityContext.getString(R.string.vin_scanapk), new VinScanPermissionCallback());
        } else {
            dismiss();
        }
    }

    @Override
    public final void onConfirm(String str) {
        if (CatalogueUtils.vinInputDialog != null) {
            CatalogueUtils.vinInputDialog = null;
        }
        // openCatalogue sets vin again and uses activityContext, not the dialog's own context, to
        // start CatalogueActivity.
        CatalogueUtils.vin = str;
        CatalogueUtils.openCatalogue(this.activityContext, str);
    }
}
