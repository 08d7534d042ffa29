/*
 * Handles the two choices of the photo source dialog. Item 0 takes a new picture, and item 1 picks
 * an existing file; both are started from the fragment's activity for a result. The camera choice
 * uses the custom camera when GDApplication.useCustomCamera is set. Otherwise it sends an
 * IMAGE_CAPTURE intent that writes to a timestamped jpg, and the fragment keeps that file in
 * photoFile. Both camera paths use request code 1001 and the file picker uses 1002, so the result
 * handler can tell them apart. Any other index only tracks the dialog click.
 */
package com.renvenix.x431pro.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import tools.StringUtils;

public final class PhotoPickerDialogListener implements DialogInterface.OnClickListener {

    public final PhotoPickerFragment fragment;

    public PhotoPickerDialogListener(PhotoPickerFragment photoPickerFragment) {
        this.fragment = photoPickerFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            PhotoPickerFragment photoPickerFragment = this.fragment;
            try {
                if (GDApplication.useCustomCamera) {
                    StringUtils.openCamera(photoPickerFragment.getActivity(), 1001);
                } else {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // photoDir is joined to the name directly, so it must end in a separator. For
                    // example, "/pics/" and time 12345 give /pics/12345.jpg.
                    photoPickerFragment.photoFile = new File(photoPickerFragment.photoDir + System.currentTimeMillis() + ".jpg");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Newer Android versions need a content URI instead of a file URI
                        ContentValues contentValues = new ContentValues(1);
                        // _data is the MediaStore column for the file path, so the inserted row
                        // points at photoFile and its content URI becomes the camera's output
                        // target.
                        contentValues.put("_data", photoPickerFragment.photoFile.getAbsolutePath());
                        uri = photoPickerFragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        uri = Uri.fromFile(photoPickerFragment.photoFile);
                    }
                    intent.putExtra("output", uri);
                    photoPickerFragment.getActivity().startActivityForResult(intent, 1001);
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, so the dialog click is still tracked
                // below.
                e.printStackTrace();
            }
        } else if (i == 1) {
            PhotoPickerFragment photoPickerFragment2 = this.fragment;
            int mode = PhotoPickerFragment.pickMode;
            Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
            intent2.addCategory("android.intent.category.OPENABLE");
            intent2.setType("*/*");
            photoPickerFragment2.getActivity().startActivityForResult(Intent.createChooser(intent2, null), 1002);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
