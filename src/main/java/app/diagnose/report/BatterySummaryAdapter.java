package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import battery.report.BatteryReportInfo;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.x431.diag.R;

/**
 * The battery report's summary: a title row, then the pack's total voltage, the highest and lowest cell
 * voltage (with their cells), the voltage spread, and likewise the temperatures. Only the title shows
 * while the battery page has sent no cells.
 */
public final class BatterySummaryAdapter extends ReportBaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public BatteryReportInfo info;

    public BatterySummaryAdapter(Context context, BatteryReportInfo info) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.info = info;
    }

    @Override
    public int getItemCount() {
        return 1 + (info.getBmsSpecialInfo() != null ? 7 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SummaryHolder(inflater.inflate(viewType == 0 ? R.layout.bms_report_check_result_title : R.layout.item_report_bms_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SummaryHolder summaryHolder = (SummaryHolder) holder;
        if (position == 0) {
            summaryHolder.title.setText(R.string.bms_check_result_report_title);
            return;
        }
        FunctionBatterySpecialInfo special = info.getBmsSpecialInfo();
        String voltageUnit = special.getVoltageUnit();
        String temperatureUnit = special.getTemperatureUnit();
        switch (position) {
            case 1:
                summaryHolder.bind(context.getString(R.string.total_voltage), special.getTotalVoltage(false), voltageUnit);
                break;
            case 2:
                summaryHolder.bind(context.getString(R.string.max_v) + " (" + special.getMaxVoltageIndexListString() + ")", special.getMaxVoltage(), voltageUnit);
                break;
            case 3:
                summaryHolder.bind(context.getString(R.string.min_v) + " (" + special.getMinVoltageIndexListString() + ")", special.getMinVoltage(), voltageUnit);
                break;
            case 4:
                summaryHolder.bind(context.getString(R.string.battery_diff_press), special.getVoltage_spacing(), voltageUnit);
                break;
            case 5:
                summaryHolder.bind(context.getString(R.string.max_v) + " (" + special.getMaxTemperatureIndexListString() + ")", special.getMaxTemperature(), temperatureUnit);
                break;
            case 6:
                summaryHolder.bind(context.getString(R.string.min_v) + " (" + special.getMinTemperatureIndexListString() + ")", special.getMinTemperature(), temperatureUnit);
                break;
            default:
                summaryHolder.bind(context.getString(R.string.battery_temperature_diff), special.getTemperature_spacing(), temperatureUnit);
                break;
        }
    }

    public final class SummaryHolder extends RecyclerView.ViewHolder {
        public TextView title, name, value, unit;

        public SummaryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(androidx.room.R.id.title);
            name = itemView.findViewById(R.id.item_data_name);
            value = itemView.findViewById(R.id.item_data_value);
            unit = itemView.findViewById(R.id.item_data_unit);
        }

        public void bind(String label, String figure, String figureUnit) {
            name.setText(label);
            value.setText(figure);
            unit.setText(figureUnit);
        }
    }
}
