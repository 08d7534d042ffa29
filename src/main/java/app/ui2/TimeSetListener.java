/*
 * Writes a picked time into the view as zero-padded hours and minutes. Hour 9 and minute 5 become
 * "09:05", and 14 and 30 become "14:30". Values of 10 or more are appended unchanged.
 */
package app.ui2;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final TextView timeView;

    public TimeSetListener(TextView textView) {
        this.timeView = textView;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        StringBuilder sb = new StringBuilder();
        if (i < 10) {
            sb.append("0");
            sb.append(i);
        } else {
            sb.append(i);
            sb.append("");
        }
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        if (i2 < 10) {
            sb3.append("0");
            sb3.append(i2);
        } else {
            sb3.append(i2);
            sb3.append("");
        }
        this.timeView.setText(sb2 + ":" + sb3.toString());
    }
}
