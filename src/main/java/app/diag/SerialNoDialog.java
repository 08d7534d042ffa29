/*
 * Picker dialog for a serial number. A picked value that differs from the one passed in is saved
 * under the serialNo preference, and the picked value then goes to the listener whether or not it
 * changed.
 */
package app.diag;

import android.content.Context;

import app.dialog.ItemPickerDialog;
import prefs.PreferenceStore;
import callback.TokenCallback;

public final class SerialNoDialog extends ItemPickerDialog {
    public SerialNoDialog(Context context, String symbol, String title, String originalSerialNo,
                   TokenCallback serialNoListener) {
        super(context, symbol, title);
        this.originalSerialNo = originalSerialNo;
        this.serialNoListener = serialNoListener;
    }

    private final String originalSerialNo;

    private final TokenCallback serialNoListener;

    @Override
    public void onItemPicked(String serialNo) {
        // Picking the same serial skips the write but still notifies, and a null originalSerialNo
        // counts as different.
        if (!serialNo.equals(originalSerialNo)) {
            PreferenceStore.getInstance(context).putString("serialNo", serialNo);
        }
        if (serialNoListener != null) {
            serialNoListener.onResult(serialNo);
        }
    }
}
