/*
 * Keeps a BatteryReportDialog's report name in step with edits while its autoFillEnabled flag is
 * set; only afterTextChanged acts.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class TextFilterWatcher implements TextWatcher {
    public final BatteryReportDialog dialog;

    public TextFilterWatcher(BatteryReportDialog brDialog) {
        this.dialog = brDialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.dialog.autoFillEnabled) {
            // The VIN field text is used as carType and the edited text as reportName, each an
            // empty string when blank. The built title is stored and written into reportNameEdit.
            String carType = TextUtils.isEmpty(this.dialog.vinEdit.getText()) ? "" : this.dialog.vinEdit.getText().toString();
            String reportName = !TextUtils.isEmpty(s) ? s.toString() : "";
            this.dialog.reportTitle = this.dialog.buildReportTitle(carType, reportName);
            this.dialog.reportNameEdit.setText(this.dialog.reportTitle);
        }
    }
}
