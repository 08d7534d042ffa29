/*
 * Holds two fixed objects and can be passed where a date-picker callback or a Callback is
 * expected.
 */
package app.ui2;

import app.dialog.DatePickerDialog;
import listener.Callback;

public final class Pair2 implements DatePickerDialog.DatePickerCallback, Callback {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
