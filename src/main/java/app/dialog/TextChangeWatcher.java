/*
 * Calls the sensor fragment's onInputChanged on every text edit; the before and after callbacks do
 * nothing.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final SensorFragment owner;

    public TextChangeWatcher(SensorFragment sensorFragment) {
        owner = sensorFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The changed text and ranges are not passed on; the fragment gets only the notification.
        owner.onInputChanged();
    }
}
