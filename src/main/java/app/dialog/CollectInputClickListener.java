/*
 * Gathers the current text of every input field of a MultiInputDialog, using each field's hint
 * when the field is empty. It passes the resulting list to the dialog's onInputsConfirmed and then
 * reports the click to analytics.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CollectInputClickListener implements View.OnClickListener {
    public final MultiInputDialog dialog;

    public CollectInputClickListener(MultiInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog's own list is reused, so clearing it first stops repeated clicks from
        // appending old values.
        dialog.inputValues.clear();
        for (int i = 0; i < dialog.inputViews.size(); i++) {
            TextView textView = dialog.inputViews.get(i);
            String text = textView.getText().toString();
            // Example: a field holding "abc" and an empty field hinted "0" give ["abc", "0"]; an
            // empty field with no hint adds null.
            if (TextUtils.isEmpty(text)) {
                text = (String) textView.getHint();
            }
            dialog.inputValues.add(text);
        }
        dialog.onInputsConfirmed(dialog.inputValues);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
