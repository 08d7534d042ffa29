package services;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Service helpers: whether a service of this app is running, by class name. */
public final class ServiceUtils {

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
