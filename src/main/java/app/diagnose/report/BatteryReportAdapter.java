/*
 * Lists battery readings from FunctionBatteryInfoBean items as a report table: a title row whose
 * text depends on voltageMode, a column heading row, then one row per item. Positions 0 and 1 are
 * fixed rows. The count is therefore always the item count plus two, and item rows read items at
 * position minus two. Row text turns red when the item's rang_sta is 1.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.diag.R;

import java.util.List;

public final class BatteryReportAdapter extends ReportBaseAdapter{
    public Context context;
    public LayoutInflater inflater;
    public List<FunctionBatteryInfoBean> items;
    public boolean voltageMode;

    public BatteryReportAdapter(Context context, List<FunctionBatteryInfoBean> items, boolean voltageMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.voltageMode = voltageMode;
    }


    @Override
    public int getItemCount() {
        // A null list still yields the two fixed rows; three items give 5 rows.
        return 2 + (items != null ? items.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id does not follow its item when the list
        // changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return 0;
        } else if(position == 1) {
            return 1;
        }

        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new TitleHolder(inflater.inflate(R.layout.bms_report_check_result_title, parent, false));
                break;
            case 1:
                // The heading row reuses DataItemHolder with its own layout. onBindViewHolder
                // binds nothing for type 1, so this row shows whatever text the layout itself
                // holds.
                holder = new DataItemHolder(inflater.inflate(R.layout.bms_report_check_result_listtitle, parent, false));
                break;
            case 2:
                holder = new DataItemHolder(inflater.inflate(R.layout.item_report_bms_result, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        switch (getItemViewType(position)) {
            case 0:
                TitleHolder titleHolder = (TitleHolder) holder;
                // voltageMode chooses between the voltage title string and the temperature title
                // string.
                titleHolder.title.setText(voltageMode ? R.string.bms_report_voltage_title : R.string.tpms_temperature);

                break;

            case 2:
                DataItemHolder dataItemHolder = (DataItemHolder) holder;
                // Items begin after the two fixed rows: position 2 maps to index 0, position 4 to
                // index 2.
                FunctionBatteryInfoBean data = items.get(position - 2);
                dataItemHolder.name.setText(data.getName());
                dataItemHolder.value.setText(data.getValue());
                dataItemHolder.unit.setText(data.getUnit());

                // A rang_sta of 1 selects red for name, value and unit alike; anything else
                // selects black.
                int color = data.getRang_sta() == 1 ? context.getResources().getColor(R.color.red_500) : context.getResources().getColor(com.calleza.cybersdk.R.color.black);
                dataItemHolder.name.setTextColor(color);
                dataItemHolder.value.setTextColor(color);
                dataItemHolder.unit.setTextColor(color);
                break;
        }
    }

    public final class TitleHolder extends RecyclerView.ViewHolder {
        public TextView title;
         public TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(androidx.room.R.id.title);
        }
    }

    public final class DataItemHolder extends RecyclerView.ViewHolder {
        public TextView name, value, unit;
        public View divider;
         public DataItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_data_name);
            value = itemView.findViewById(R.id.item_data_value);
            unit = itemView.findViewById(R.id.item_data_unit);
            divider = itemView.findViewById(R.id.line_dash);
            TextView title = itemView.findViewById(androidx.room.R.id.title);
        }
    }
}
