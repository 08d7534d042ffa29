package firstrun;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/**
 * A serial number's first-run mark: firstRun until the first-run guide has been done for it
 * ("first_run_done" + the serial in the preferences).
 */
public final class SerialFlags {
    public final boolean firstRun;

    public SerialFlags(String serialNo) {
        firstRun = !PreferenceStore.getInstance(GDApplication.appContext).getBoolean("first_run_done" + serialNo, false);
    }
}
