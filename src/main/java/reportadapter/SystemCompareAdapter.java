package reportadapter;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import model.SymptomCompareData;
import model.SymptomCompareItem;

/** Stand-in for the report's system status comparison: each system's earlier state against the current one. */
public class SystemCompareAdapter extends ReportSectionAdapter {
    public final boolean showTranslation;

    public SystemCompareAdapter(Context context, ElnoRelOrHistoryInfo reportInfo, boolean showTranslation) {
        super(context);
        this.showTranslation = showTranslation;
        SymptomCompareData data = reportInfo.getSystemStatusCompareData();
        if (data != null && data.items != null) {
            title = context.getString(R.string.compare_results);
            for (SymptomCompareItem item : data.items) {
                items.add(item.getTitle() + ": " + item.getBaseValue() + " -> " + item.getCompareValue());
            }
        }
    }
}
