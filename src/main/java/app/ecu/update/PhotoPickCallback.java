/*
 * Handles ProgressDialog2's image-pick events: it shows a chosen image as a downsampled preview,
 * removes an image path and hands the updated list back to FilterSettings, and opens a source
 * chooser that starts the camera or a file picker. Both launches go through host.activity with
 * startActivityForResult using codes 10001 and 10002, so their results are handled by that
 * activity, not here. Before the camera starts, host.photoFile is set to the file the picture is
 * written to.
 */
package app.ecu.update;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.renvenix.location.R;

import java.io.File;

/**
 * Handles image preview, removal and the camera / file picker choice.
 */
public final class PhotoPickCallback implements FilterSettings.ImagePickListener {

    public final ProgressDialog2 host;

    public PhotoPickCallback(ProgressDialog2 host) {
        this.host = host;
    }

    @Override
    public final void onImageSelected(String path) {
        Bitmap bitmap;
        // While a preview is showing, a new selection is ignored rather than replacing it.
        if (host.previewLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, opts);
        // Downsample so the preview fits within dp_300.
        int max = host.activity.getResources().getDimensionPixelOffset(R.dimen.dp_300);
        if (opts.outWidth > max || opts.outHeight > max) {
            // The larger ratio sets the scale, for example a 1200 by 800 image with a 600 px limit
            // gives max(2, 1.33) = 2 and inSampleSize 2, decoding about 600 by 400.
            float scale = Math.max((opts.outWidth * 1.0f) / max, (opts.outHeight * 1.0f) / max);
            opts.outWidth = (int) (opts.outWidth / scale);
            opts.outHeight = (int) (opts.outHeight / scale);
            opts.inSampleSize = Math.max(1, (int) scale);
        }
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, opts);
        host.previewImage.setImageBitmap(bitmap);
        host.previewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onImageRemoved(int index) {
        // index must be within imagePaths or remove throws; the flag is raised before the list is
        // pushed back to filterSettings.
        host.imagePaths.remove(index);
        FilterSettings filterSettings = host.filterSettings;
        filterSettings.imagesChanged = true;
        filterSettings.setImageData(host.imagePaths);
    }

    @Override
    public final void showPickerDialog() {
        final FileSelectDialog dialog = new FileSelectDialog(host.activity);
        dialog.listener = new FileSelectDialog.SourceSelectListener() {
            @Override
            public void onSourceSelected(int which) {
                // Choice 0 starts the camera, 1 opens a chooser for any openable file of any type,
                // and 2 only dismisses the dialog.
                if (which == 0) {
                    dialog.dismiss();
                    // Take a photo with the camera
                    try {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The file name is the current time in milliseconds plus ".jpg", joined
                        // directly to photoDir, so photoDir must end with a path separator.
                        File file = host.photoFile = new File(host.photoDir + System.currentTimeMillis() + ".jpg");
                        Uri uri;
                        // From API 24 a file URI given to another app raises
                        // FileUriExposedException, so a MediaStore content URI with the file path
                        // in its data column is used there instead.
                        if (Build.VERSION.SDK_INT >= 24) {
                            ContentValues values = new ContentValues(1);
                            values.put("_data", host.photoFile.getAbsolutePath());
                            uri = host.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.putExtra("output", uri);
                        ((Activity) host.activity).startActivityForResult(intent, 10001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (which == 1) {
                    dialog.dismiss();
                    // Pick any file
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    ((Activity) host.activity).startActivityForResult(Intent.createChooser(intent, null), 10002);
                } else if (which == 2) {
                    dialog.dismiss();
                }
            }
        };
        dialog.show();
    }
}
