package reportadapter;

import android.content.Context;

import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

/** Stand-in for the emission report's test results section: one row per checked item. */
public class EmissionTestAdapter extends ReportSectionAdapter {

    public EmissionTestAdapter(Context context, ElnoRelOrHistoryInfo reportInfo) {
        super(context);
        ADILIEmissionReportInfo info = reportInfo == null ? null : reportInfo.getAdiliEmissionReportInfo();
        if (info != null) {
            items.add("Visual check: " + info.getVisualCheck());
            items.add("Lamps: " + info.getAllLightResult());
            items.add("DTC: " + info.getFaultCodeResult());
            items.add("I/M: " + info.getImExecutedResult() + " " + info.getImResult());
            items.add("Operation: " + info.getOperationResult());
            items.add("Result: " + info.getReportResult());
        }
    }
}
