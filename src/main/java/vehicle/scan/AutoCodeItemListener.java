/*
 * On a list click, closes the fragment's selection dialog if it has one and records the clicked
 * CarIcon's autoCode on the fragment and in the shared bundle. It then passes that bundle to
 * fillVehicleInfo, which opens the pick-up page.
 */
package vehicle.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.bean.CarIcon;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Handles the pick in the vehicle selection dialog: stores the chosen auto code
// and continues with the vehicle info.
public final class AutoCodeItemListener implements AdapterView.OnItemClickListener {

    public final VinPlateScanFragment fragment;
    public final Bundle args;

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.carSelectDialog != null)
            fragment.carSelectDialog.dismiss();

        // The adapter's items must be CarIcon instances, or this cast throws.
        CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
        fragment.autoCode = carIcon.autoCode;
        // Writing into args replaces the comma-separated list the lookup returned. fillVehicleInfo
        // then reads a single code as packageId, since clearRecords emptied packageId before the
        // query.
        args.putString("autoCode", carIcon.autoCode);
        fragment.fillVehicleInfo(args);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public AutoCodeItemListener(VinPlateScanFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }
}
