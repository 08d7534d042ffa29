package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

/**
 * The heading over the battery report's cell groups: voltage groups or temperature groups.
 */
public final class BatteryGroupHeaderAdapter extends ReportBaseAdapter {
    public Context context;
    public boolean voltageMode;

    public BatteryGroupHeaderAdapter(Context context, boolean voltageMode) {
        this.context = context;
        this.voltageMode = voltageMode;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.bms_report_check_result_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((HeaderHolder) holder).title.setText(voltageMode ? R.string.bms_report_voltage_title : R.string.tpms_temperature);
    }

    public final class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(androidx.room.R.id.title);
        }
    }
}
