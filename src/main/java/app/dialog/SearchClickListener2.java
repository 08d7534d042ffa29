/*
 * Runs SearchDialog.search with the search field's current text, untrimmed, then records the click
 * with the Sensors Data auto-track helper. Nothing here dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SearchClickListener2 implements View.OnClickListener {

    public final SearchDialog owner;

    public SearchClickListener2(SearchDialog owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.search(owner.searchField.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
