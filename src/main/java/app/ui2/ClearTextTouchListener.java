/*
 * Handles touches on the owning fragment's date field. On finger-up it decides whether the touch
 * landed on the field's clear icon and clears the text if so; otherwise it opens a date picker
 * whose callback holds both the fragment and the dialog.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.x431pro.widget.ClearEditText;

import app.dialog.DatePickerDialog;

public final class ClearTextTouchListener implements View.OnTouchListener {
    public final SelectLogFileFragment2 owner;

    public ClearTextTouchListener(SelectLogFileFragment2 selectLogFileFragment2) {
        this.owner = selectLogFileFragment2;
    }

    // A touch on the clear icon empties the field; any other touch opens the date picker.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SelectLogFileFragment2 selectLogFileFragment2 = this.owner;
        int i = SelectLogFileFragment2.DEFAULT_MODE;
        // Only ACTION_UP (1) is acted on, but every other action is still consumed because true is
        // returned at the end.
        if (motionEvent.getAction() == 1) {
            boolean z;
            ClearEditText editText = selectLogFileFragment2.dateEditText;
            Drawable drawable = editText.getCompoundDrawables()[2];
            // The clear zone starts 20 px left of the clear icon's left edge and ends at the
            // field's right edge. For a 300 px field with 10 px right padding and a 24 px icon, x
            // must be above 246 and below 300.
            if (drawable == null || motionEvent.getAction() != 1 || motionEvent.getX() <= ((float) ((editText.getWidth() - editText.getPaddingRight()) - editText.clearDrawable.getIntrinsicWidth())) - 20.0f || motionEvent.getX() >= ((float) editText.getWidth())) {
                z = false;
            } else {
                editText.setText("");
                if (editText.onClearListener != null) {
                    editText.onClearListener.onClear();
                }
                z = true;
            }
            if (!z) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(selectLogFileFragment2.hostActivity);
                datePickerDialog.callback = new Pair2(selectLogFileFragment2, datePickerDialog);
                datePickerDialog.show();
            }
        }
        return true;
    }
}
