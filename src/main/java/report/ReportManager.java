package report;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.data.ReportActivity;

/**
 * The process-wide report manager the report screens are opened through; it also holds the vehicle
 * (package softId, vin) a batch diagnosis (AI diagnose mode 70) takes, and whether the regulator
 * edition's AI page shows its title button to the reports (rightButtonEnabled).
 */
public final class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public String softId = "";
    public String vin = "";
    public boolean rightButtonEnabled;

    /** The title button of the regulator edition's AI page: opens the reports. */
    public void onTitleRightClick(Context context) {
        context.startActivity(new Intent(context, ReportActivity.class));
    }
}
