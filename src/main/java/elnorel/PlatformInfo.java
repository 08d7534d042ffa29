package elnorel;

import android.os.Build;

// Stands in for the platform checks ToolLauncher uses to pick the file manager and calculator.
public final class PlatformInfo {

    private PlatformInfo() {}

    /** The system Files app (com.android.documentsui.files.FilesActivity) ships from Android 8. */
    public static boolean isDocumentsUiPlatform() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Huawei's own ROM carries com.huawei.calculator. */
    public static boolean isHuaweiCalculatorPlatform() {
        return "HUAWEI".equalsIgnoreCase(Build.BRAND) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
