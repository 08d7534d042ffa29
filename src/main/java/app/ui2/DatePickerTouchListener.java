package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import app.dialog.DatePickerDialog;

/**
 * Touching the date field of the log selection opens the date picker, which filters the records
 * by the chosen day.
 */
public final class DatePickerTouchListener implements View.OnTouchListener {
    public final SelectLogFileFragment2 fragment;

    public DatePickerTouchListener(SelectLogFileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        DatePickerDialog dialog = new DatePickerDialog(fragment.hostActivity);
        dialog.callback = new Pair2(fragment, dialog);
        dialog.show();
        return true;
    }
}
