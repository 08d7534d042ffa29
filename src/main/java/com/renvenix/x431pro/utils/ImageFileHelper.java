package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo (request code 1) or picks one from the gallery (request code 2) for the given
 * activity, and turns a picked image's Uri into a readable file path.
 */
public class ImageFileHelper {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;

    public final Context context;
    public final Activity activity;

    public ImageFileHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** The camera app writes its picture to imagePath. */
    public void openCamera(String imagePath) {
        File file = new File(imagePath);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * A file Uri gives its path; a content Uri gives the media path when the provider tells it,
     * else its bytes are copied to the app cache and that copy's path is returned. Null when
     * the Uri cannot be read.
     */
    public String getImagePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (RuntimeException ignored) {
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    public String getPath(Context context, Uri uri) {
        return getImagePath(context, uri);
    }

    /** Crops the picture at sourcePath to outputPath (request code 4). */
    public void startCrop(String sourcePath, String outputPath) {
        File output = new File(outputPath);
        if (output.getParentFile() != null) output.getParentFile().mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(sourcePath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        activity.startActivityForResult(intent, 4);
    }

    public String getPathFromUri(Context context, Uri uri) {
        return getImagePath(context, uri);
    }
}
