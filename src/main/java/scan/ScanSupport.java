package scan;

import android.content.pm.PackageManager;

import com.renvenix.x431pro.activity.GDApplication;

/** Whether the device can scan a VIN: it needs a camera. */
public final class ScanSupport {
    private ScanSupport() {
    }

    public static boolean isAvailable() {
        return GDApplication.appContext != null
                && GDApplication.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
