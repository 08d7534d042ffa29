package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.MStationData.MStationReportDSData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportGroupData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportItemData;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import app.diagnose.report.ReportBaseAdapter;

/**
 * The inspection section of the station check report: a header row with the group's text and the
 * verdict, then each category's system name followed by its items (name, value, reference range;
 * a v_state of "1" shows the value in red).
 */
public final class ReportGroupAdapter extends ReportBaseAdapter {
    public final Context context;
    public final MStationReportGroupData groupData;
    public final boolean testOk;
    /** The rows below the header: a category (MStationReportDSData) or one of its items. */
    public final List<Object> rows = new ArrayList<>();

    public ReportGroupAdapter(Context context, MStationReportGroupData groupData, boolean testOk) {
        this.context = context;
        this.groupData = groupData;
        this.testOk = testOk;
        if (groupData != null && groupData.getDs_list() != null) {
            for (MStationReportDSData dsData : groupData.getDs_list()) {
                if (dsData == null) {
                    continue;
                }
                rows.add(dsData);
                if (dsData.getDs_list() != null) {
                    for (MStationReportItemData data : dsData.getDs_list()) {
                        if (data != null) {
                            rows.add(data);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.mstationdata_basic_node_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder row = (RowHolder) holder;
        row.valueView.setTextColor(context.getResources().getColor(R.color.black));
        if (position == 0) {
            row.nameView.setText(groupData == null ? "" : groupData.getGrp_txt());
            row.valueView.setText(testOk ? R.string.mstation_report_passed : R.string.mstation_report_failed);
            row.valueView.setTextColor(context.getResources().getColor(testOk ? R.color.green : R.color.red));
            row.unitView.setText("");
        } else if (rows.get(position - 1) instanceof MStationReportDSData) {
            row.nameView.setText(((MStationReportDSData) rows.get(position - 1)).getSys_name());
            row.valueView.setText("");
            row.unitView.setText("");
        } else {
            MStationReportItemData data = (MStationReportItemData) rows.get(position - 1);
            row.nameView.setText(data.getDs_name() + ":");
            row.valueView.setText(data.getDs_val());
            if ("1".equals(data.getV_state())) {
                row.valueView.setTextColor(context.getResources().getColor(R.color.red));
            }
            row.unitView.setText(data.getV_range());
        }
        super.onBindViewHolder(holder, position);
    }

    public final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView valueView;
        public final TextView unitView;

        public RowHolder(android.view.View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            valueView = (TextView) itemView.findViewById(R.id.value);
            unitView = (TextView) itemView.findViewById(R.id.unit);
        }
    }
}
