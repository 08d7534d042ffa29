package app.gps;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system location (GPS) settings screen. */
public final class GpsSettingsOpener {

    private GpsSettingsOpener() {
    }

    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openGpsSettings(Context context) {
        open(context);
    }
}
