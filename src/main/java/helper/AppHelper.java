package helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Small helpers for text checks and for starting other apps.
 */
public final class AppHelper {

    private AppHelper() {}

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Starts packageName/className with the extras and flags; false when it is not installed or refuses. */
    public static boolean launchApp(Context context, String packageName, String className, Bundle extras, int flags) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.setFlags(flags);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
