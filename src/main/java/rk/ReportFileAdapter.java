package rk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of diagnosis data files (.x431): check state, file name and time.
 */
public final class ReportFileAdapter extends BaseAdapter {
    public final Context context;
    public List<ReportFileInfo> fileList;

    public ReportFileAdapter(Context context, List<ReportFileInfo> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    /** Rows without check boxes when hideCheck (pick one file); the files in checked start checked. */
    public boolean hideCheck;

    public ReportFileAdapter(Context context, List<ReportFileInfo> fileList, List<ReportFileInfo> checked, boolean hideCheck) {
        this(context, fileList);
        this.hideCheck = hideCheck;
        if (checked != null && fileList != null) {
            for (ReportFileInfo file : fileList) {
                file.setCheck(checked.contains(file));
            }
        }
    }

    @Override
    public final int getCount() {
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public final Object getItem(int position) {
        return fileList.get(position);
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
        ReportFileInfo file = fileList.get(position);
        ((CheckBox) row.getChildAt(0)).setChecked(file.isCheck());
        row.getChildAt(0).setVisibility(hideCheck ? View.GONE : View.VISIBLE);
        String time = file.getReportTime() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(file.getReportTime());
        ((TextView) row.getChildAt(1)).setText(file.getReportName() + "\n" + time);
        return row;
    }
}
