package reportadapter;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.BasicDataStreamModel;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

/** The recorded data stream of a report: name, value, standard range (when the model has one) and unit. */
public class DataStreamAdapter extends ReportSectionAdapter {
    public DataStreamAdapter(Context context, BasicDataStreamModel model, int repairType) {
        super(context);
        if (model == null || model.getDataStreamList() == null) {
            return;
        }
        title = context.getString(R.string.fragment_title_datastreamshow) + ElnoRelOrHistoryInfo.getRepairTypeString(context, repairType);
        boolean hasStandard = "1".equals(model.getHaveStandValue());
        for (BasicDataStreamBean data : model.getDataStreamList()) {
            items.add(data.getTitle() + "    " + data.getValue() + "    "
                    + (hasStandard ? data.getSrcStandardValue() : "--") + "    " + data.getUnit());
        }
    }
}
