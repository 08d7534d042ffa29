package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import battery.report.BatterySystemInfo;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431.diag.R;

/**
 * The battery report's BMS info: the system's name as its title, then one row per reading the BMS gave
 * (name, value, unit).
 */
public final class BatteryInfoAdapter extends ReportBaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public BatterySystemInfo info;

    public BatteryInfoAdapter(Context context, BatterySystemInfo info) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.info = info;
    }

    @Override
    public int getItemCount() {
        return 1 + info.getFunctionInfoList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoHolder(inflater.inflate(viewType == 0 ? R.layout.bms_report_check_result_title : R.layout.item_report_bms_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        InfoHolder infoHolder = (InfoHolder) holder;
        if (position == 0) {
            infoHolder.title.setText(info.getSystemName());
            return;
        }
        FunctionInfoDataBean data = info.getFunctionInfoList().get(position - 1);
        infoHolder.name.setText(data.getName());
        infoHolder.value.setText(data.getValue());
        infoHolder.unit.setText(data.getUnit());
    }

    public final class InfoHolder extends RecyclerView.ViewHolder {
        public TextView title, name, value, unit;

        public InfoHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(androidx.room.R.id.title);
            name = itemView.findViewById(R.id.item_data_name);
            value = itemView.findViewById(R.id.item_data_value);
            unit = itemView.findViewById(R.id.item_data_unit);
        }
    }
}
