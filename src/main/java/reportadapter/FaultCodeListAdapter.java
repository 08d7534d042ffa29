package reportadapter;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.util.List;

/** The fault codes of a report: code, description (translated when asked and available) and status. */
public class FaultCodeListAdapter extends ReportSectionAdapter {
    public FaultCodeListAdapter(Context context, List<BasicFaultCodeBean> faultCodes, int repairType, boolean showTranslation) {
        super(context);
        if (faultCodes == null || faultCodes.isEmpty()) {
            return;
        }
        title = context.getString(R.string.fault_code) + ElnoRelOrHistoryInfo.getRepairTypeString(context, repairType);
        for (BasicFaultCodeBean fault : faultCodes) {
            String description = showTranslation && !TextUtils.isEmpty(fault.getTranslateContent())
                    ? fault.getTranslateContent() : fault.getContext();
            items.add(fault.getTitle() + "    " + description + "    " + fault.getStatus());
        }
    }
}
