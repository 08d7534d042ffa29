/*
 * Spinner listener for CountrySelectDialog. It copies the chosen item's text into the owner's
 * selectedCurrency field, logs it and reports the selection to Sensors Data tracking. When nothing
 * is selected, the last stored value stays as it is.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.util2.CoreUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CurrencySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CountrySelectDialog owner;

    public CurrencySpinnerListener(CountrySelectDialog owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The owner is not called back; only its field changes. toString turns the adapter item
        // into the stored text.
        this.owner.selectedCurrency = parent.getItemAtPosition(pos).toString();
        CoreUtils.logDebugDefault("spinnerCurrency:"
                + this.owner.selectedCurrency);
        SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
