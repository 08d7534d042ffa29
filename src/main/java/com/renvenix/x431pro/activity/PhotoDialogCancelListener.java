/*
 * Tells PhotoPickerFragment that the photo dialog was cancelled by calling onPhotoSelected with
 * null.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

public final class PhotoDialogCancelListener implements DialogInterface.OnCancelListener {

    public final PhotoPickerFragment fragment;

    public PhotoDialogCancelListener(PhotoPickerFragment photoPickerFragment) {
        this.fragment = photoPickerFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PhotoPickerFragment photoPickerFragment = this.fragment;
        int mode = PhotoPickerFragment.pickMode;
        // onPhotoSelected must accept null, because a cancel carries no selection.
        photoPickerFragment.onPhotoSelected(null);
    }
}
