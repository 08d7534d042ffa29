package reportadapter;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.util.List;

/** The scanned systems of a report: each with its fault count, then its fault codes. */
public class SystemStateAdapter extends ReportSectionAdapter {
    public SystemStateAdapter(Context context, List<BasicSystemStatusBean> systems, int repairType, boolean showTranslation) {
        super(context);
        if (systems == null || systems.isEmpty()) {
            return;
        }
        title = context.getString(R.string.report_test_result) + ElnoRelOrHistoryInfo.getRepairTypeString(context, repairType);
        for (BasicSystemStatusBean system : systems) {
            List<BasicFaultCodeBean> faults = system.getSystemFaultCodeBean();
            int count = faults == null ? 0 : faults.size();
            items.add(system.getSystemName() + "    " + context.getString(R.string.Historical_records_DTC_Num_txt) + " " + count);
            if (faults != null) {
                for (BasicFaultCodeBean fault : faults) {
                    String description = showTranslation && !TextUtils.isEmpty(fault.getTranslateContent())
                            ? fault.getTranslateContent() : fault.getContext();
                    items.add("    " + fault.getTitle() + "    " + description + "    " + fault.getStatus());
                }
            }
        }
    }
}
