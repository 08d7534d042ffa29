package camera;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Opens the camera for a photo; the result comes back to the activity under requestCode. */
public final class CameraHelper {
    private CameraHelper() {
    }

    public static void openCamera(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }
}
