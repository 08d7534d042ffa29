/*
 * Renders each repair record as a row showing the time, the system count and the fault-code count,
 * plus a button that opens the record's report. Rows are recycled through a holder kept in the
 * view's tag. A tab header is shown only above the first row. A tap on the button is passed to the
 * history fragment's openReport with the row's position.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.meltetia.RepairRecord;

/**
 * 维修记录列表适配器
 */
public final class RepairRecordAdapter extends BaseRecordAdapter {
    /**
     * This field is overwritten on every getView call, so it only refers to the holder of the most
     * recently bound row.
     */
    public RecordViewHolder viewHolder;

    public RepairRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_repair_records_mm5,
                    null);
            viewHolder = new RecordViewHolder();
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.systemNumberText = (TextView) convertView.findViewById(R.id.tv_sys_number);
            viewHolder.codeNumberText = (TextView) convertView.findViewById(R.id.tv_code_number);
            viewHolder.viewButton = (TextView) convertView.findViewById(R.id.btn_view_record);

            viewHolder.itemBackground = (LinearLayout) convertView.findViewById(R.id.view_item_bg);
            viewHolder.tabTitle = (LinearLayout) convertView.findViewById(R.id.view_tab_title);
            // The holder is stored in the tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }
        // getCount returns 0 when items is null, so this lookup runs only once a list has been
        // set.
        RepairRecord record = items.get(position);
        viewHolder.codeNumberText.setText(context.getString(R.string.diag_fault_code_number) + record.getDtcnumber());
        viewHolder.codeNumberText.setTextColor(
                record.getDtcnumber() > 0 ? redColor : normalTextColor);
        // Only position 0 shows the tab title, which makes it act as a header for the whole list.
        viewHolder.tabTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Records that report zero systems hide their item background.
        viewHolder.itemBackground.setVisibility(record.getSysnumber() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.systemNumberText.setText(context.getString(R.string.diag_sys_number) + record.getSysnumber());
        // rec_date is parsed as an int and passed to formatTime with a 12-hour month/day/year
        // pattern, so a value that is not numeric throws NumberFormatException.
        viewHolder.timeText.setText(AppUtils.formatTime(Integer.valueOf(record.getRec_date()).intValue(), "MM/dd/yyyy hh:mm:ss a"));
        // A fresh listener is attached on each bind and captures the final position, so a recycled
        // view opens the report of its current row.
        viewHolder.viewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.openReport(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public final class RecordViewHolder {
        public TextView timeText;
        public TextView systemNumberText;
        public TextView codeNumberText;
        public TextView viewButton;
        public LinearLayout tabTitle;
        public LinearLayout itemBackground;
    }
}
