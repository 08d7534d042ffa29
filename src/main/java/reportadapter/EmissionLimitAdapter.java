package reportadapter;

import android.content.Context;

import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

/** Stand-in for the emission report's inspection section: protocol, MIL state, fault count and readiness. */
public class EmissionLimitAdapter extends ReportSectionAdapter {

    public EmissionLimitAdapter(Context context, ElnoRelOrHistoryInfo reportInfo) {
        super(context);
        ADILIEmissionReportInfo info = reportInfo == null ? null : reportInfo.getAdiliEmissionReportInfo();
        if (info != null) {
            title = info.getReportNO();
            items.add("Protocol: " + info.getProtocalType());
            items.add("MIL: " + info.getMilLampStatus());
            items.add("DTC: " + info.getFaultCount());
            items.add("I/M: " + info.getImSupported() + " / " + info.getImReadied());
        }
    }
}
