package si;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.io.File;
import java.util.List;

/**
 * Rows of the reports that can be added to a merged report: check state, PDF name and time.
 */
public final class ReportListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ElnoRelOrHistoryInfo> reports;

    public ReportListAdapter(Context context, List<ElnoRelOrHistoryInfo> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public final int getCount() {
        return reports == null ? 0 : reports.size();
    }

    @Override
    public final Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setFocusable(false);
            checkBox.setClickable(false);
            row.addView(checkBox);
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ElnoRelOrHistoryInfo report = reports.get(position);
        ((CheckBox) row.getChildAt(0)).setChecked(report.isCheck());
        ((TextView) row.getChildAt(1)).setText(new File(report.getPdfFileName()).getName() + "\n" + report.getStrTime());
        return row;
    }
}
