/*
 * Handles a tap on a row of the server IP list: passes the string at that position in the owning
 * ServerIpSelectDialog's ipList to onIpSelected, dismisses that dialog, then reports the tap to
 * Sensors Data tracking.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TesterItemClickListener implements AdapterView.OnItemClickListener {

    public final ServerIpSelectDialog owner;

    public TesterItemClickListener(ServerIpSelectDialog dialog) {
        owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServerIpSelectDialog dialog = this.owner;
        // The row position indexes ipList directly, so its order must match the list rows.
        dialog.onIpSelected((String) dialog.ipList.get(position));
        this.owner.dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
