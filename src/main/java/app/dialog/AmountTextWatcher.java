/*
 * Rebuilds the report title whenever the watched field changes, but only while the owner's
 * autoFillEnabled is on, and writes the result into reportNameEdit. Only afterTextChanged does any
 * work.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class AmountTextWatcher implements TextWatcher {
    public final BatteryReportDialog owner;
    
    public AmountTextWatcher(BatteryReportDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        if (owner.autoFillEnabled) {
            // Empty text becomes "" so buildReportTitle never gets null. The edited text is passed
            // first and carBrandEdit's text second.
            String brand = TextUtils.isEmpty(s) ? "" : s.toString();
            String battery = TextUtils.isEmpty(owner.carBrandEdit.getText()) ? "" : owner.carBrandEdit.getText().toString();
            owner.reportTitle = owner.buildReportTitle(brand, battery);
            owner.reportNameEdit.setText(owner.reportTitle);
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
}
