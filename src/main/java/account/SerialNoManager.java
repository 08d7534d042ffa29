package account;

import android.app.AlertDialog;
import android.content.Context;

import prefs.PreferenceStore;

/**
 * Lets the user pick between the car and the heavy-duty serial number of a dual-serial device.
 */
public final class SerialNoManager {

    /** Told the serial number the user picked. */
    public interface SerialCallback {
        void onSerialChosen(String serialNo);
    }

    private static final SerialNoManager INSTANCE = new SerialNoManager();

    public static SerialNoManager getInstance() {
        return INSTANCE;
    }

    public void chooseSerialNo(Context context, SerialCallback callback) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        final String[] serials = {store.getString("carSerialNo"), store.getString("heavydutySerialNo")};
        new AlertDialog.Builder(context)
                .setItems(serials, (dialog, which) -> callback.onSerialChosen(serials[which]))
                .show();
    }
}
