package app.report;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the picture reports saved on the device: file name and time, each with a check box
 * (hidden in pick mode). menuHandler hears arg1 1 when every row is checked, 0 otherwise.
 */
public class LocalReportAdapter extends BaseAdapter {
    public final Context context;
    public final List<ElnoRelOrHistoryInfo> reports;
    public final Handler menuHandler;
    public final boolean pickMode;
    private final List<ElnoRelOrHistoryInfo> selected = new ArrayList<>();

    public LocalReportAdapter(Context context, List<ElnoRelOrHistoryInfo> reports, Handler menuHandler, boolean pickMode) {
        this.context = context;
        this.reports = reports;
        this.menuHandler = menuHandler;
        this.pickMode = pickMode;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<ElnoRelOrHistoryInfo> getSelectedReports() {
        return new ArrayList<>(selected);
    }

    public void selectAll() {
        selected.clear();
        selected.addAll(reports);
        notifyDataSetChanged();
    }

    public void unselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reports == null ? 0 : reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setFocusable(false);
            row.addView(checkBox);
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        final ElnoRelOrHistoryInfo report = reports.get(position);
        CheckBox checkBox = (CheckBox) row.getChildAt(0);
        checkBox.setVisibility(pickMode ? View.GONE : View.VISIBLE);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selected.contains(report));
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.add(report);
            } else {
                selected.remove(report);
            }
            menuHandler.obtainMessage(0, !reports.isEmpty() && selected.size() == reports.size() ? 1 : 0, 0).sendToTarget();
        });
        ((TextView) row.getChildAt(1)).setText(new File(report.getPdfFileName()).getName() + "\n" + report.getStrTime());
        return row;
    }
}
