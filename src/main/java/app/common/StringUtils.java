package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;

/**
 * String helpers (emptiness, the upper-case form of a package id) and starting another app's screen.
 */
public final class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String normalizeId(String id) {
        return id == null ? "" : id.trim().toUpperCase(Locale.ROOT);
    }

    /** Opens the installed wallet app (com.zenmeno.wallet) at its launch screen. */
    public static void openWalletApp(android.content.Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.zenmeno.wallet");
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startApp(Activity activity, String packageName, String className, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(packageName, className));
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
