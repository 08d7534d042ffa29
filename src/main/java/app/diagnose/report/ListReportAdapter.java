package app.diagnose.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import app.meltetia.RepairRecord;

/**
 * Stand-in for the missing default (non-cyber theme) repair-history list adapter: one row per
 * earlier diagnosis with its time, system and fault-code counts; a row click opens its report.
 */
public final class ListReportAdapter extends BaseRecordAdapter {

    public ListReportAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_repair_records, null);
        }
        RepairRecord record = items.get(position);
        TextView timeText = convertView.findViewById(R.id.tv_time);
        TextView systemNumberText = convertView.findViewById(R.id.tv_sys_number);
        TextView codeNumberText = convertView.findViewById(R.id.tv_code_number);
        timeText.setText(AppUtils.formatTime(Integer.valueOf(record.getRec_date()).intValue(), "MM/dd/yyyy hh:mm:ss a"));
        systemNumberText.setText(context.getString(R.string.diag_sys_number) + record.getSysnumber());
        codeNumberText.setText(context.getString(R.string.diag_fault_code_number) + record.getDtcnumber());
        codeNumberText.setTextColor(record.getDtcnumber() > 0 ? redColor : normalTextColor);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openReport(position);
                }
            }
        });
        return convertView;
    }
}
