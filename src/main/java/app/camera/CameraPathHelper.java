package app.camera;

import com.renvenix.x431pro.utils.StorageUtils;

/** Where the camera writes a new report photo: a time-stamped JPEG in the photo directory. */
public final class CameraPathHelper {

    private CameraPathHelper() {
    }

    public static String getPath() {
        return StorageUtils.getPhotoDirectory() + "IMG_" + System.currentTimeMillis() + ".jpg";
    }
}
