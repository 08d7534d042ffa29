/*
 * Handles the two choices of a photo picker dialog shown for a WebFragment. Item 0 captures a
 * photo, either through CameraHelper or through the system capture intent with a new output file,
 * and item 1 opens a chooser for any openable content. Request code 1001 is used for capture and
 * 1002 for file selection. Every id, including unhandled ones, is reported to analytics at the
 * end.
 */
package com.renvenix.x431pro.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import camera.CameraHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/** 选择图片弹出框点击监听事件 */
public final class PhotoPickerDialogListener2 implements DialogInterface.OnClickListener {

    public final WebFragment fragment;
    public PhotoPickerDialogListener2(WebFragment fragment) {
        this.fragment = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(DialogInterface di, int id) {
        switch (id) {
            case 0:
                // 拍照
                try {
                    if (GDApplication.useCustomCamera) {
                        CameraHelper.openCamera(fragment.getActivity(), 1001);
                    } else {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The name is photoDir, then the current milliseconds, then ".jpg", for
                        // example photoDir + "123" + ".jpg"; photoDir is joined directly, so it
                        // must end with a separator. The file is also kept in fragment.cameraFile.
                        File file = fragment.cameraFile = new File(fragment.photoDir + System.currentTimeMillis() + ".jpg");
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            ContentValues values = new ContentValues(1);
                            values.put("_data", fragment.cameraFile.getAbsolutePath());
                            uri = fragment.getActivity().getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.putExtra("output", uri);
                        fragment.getActivity().startActivityForResult(intent, 1001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1: {
                // 选择文件
                String tag = WebFragment.TAG;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                fragment.getActivity().startActivityForResult(Intent.createChooser(intent, null), 1002);
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(di, id);
    }
}
