package reportadapter;

import android.content.Context;

import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionlampStatus;

/** Stand-in for the emission report's lamp section: the ignition and engine-still lamp states, actual and read. */
public class LampStatusAdapter extends ReportSectionAdapter {

    public LampStatusAdapter(Context context, ADILIEmissionlampStatus status) {
        super(context);
        if (status != null) {
            title = "MIL";
            items.add("Ignition: " + status.getIgnitionActualStatus() + " / " + status.getIgnitionReadStatus());
            items.add("Engine running: " + status.getStillActualStatus() + " / " + status.getStillReadStatus());
        }
    }
}
