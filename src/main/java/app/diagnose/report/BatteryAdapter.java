/*
 * Shows one group of battery readings as a collapsible list: a header row with the group title and
 * an arrow, then, only while expanded, a column title row and one row per BatteryValueInfo. The
 * expanded and voltageMode flags are stored on the adapter. getItemCount, onBindViewHolder and the
 * inner holders all read them. The header's arrow flips expanded and calls notifyDataSetChanged,
 * so the row count and every row are worked out again from the new flag. voltageMode picks whether
 * the voltage column or the temperature column is shown in the title and value rows.
 */
package app.diagnose.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import battery.report.BatteryGroupInfo;
import battery.report.BatteryValueInfo;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BatteryAdapter extends ReportBaseAdapter{
    public Context context;
    /**
     * Source of the group title and the value list; when it is null, only the header row is
     * counted.
     */
    public BatteryGroupInfo info;
    /**
     * Shared with ModuleHeaderHolder, whose click handler toggles it at run time.
     */
    public boolean expanded;
    public boolean voltageMode;

    public BatteryAdapter(Context context, BatteryGroupInfo info, boolean expanded, boolean voltageMode) {
        this.context = context;
        this.info = info;
        this.expanded = expanded;
        this.voltageMode = voltageMode;
    }

    @Override
    public int getItemCount() {
        // The header row is always counted. Expanded with a list of 3 entries gives 1 + 1 + 3 = 5
        // rows; collapsed gives 1 row whatever the list holds.
        int count = 1;
        if(expanded && info != null) {
            count += 1;
            count += info.getBatteryInfoList().size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, type 1 the column title, and every later position a value row;
        // these values match the cases in onCreateViewHolder and onBindViewHolder.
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
                holder = new ModuleHeaderHolder(LayoutInflater.from(context).inflate(R.layout.battery_module_list_item, parent, false));
                break;
            case 1:
                holder = new NodeTitleHolder(LayoutInflater.from(context).inflate(R.layout.battery_node_title, parent, false));
                break;
            case 2:
                holder = new NodeItemHolder(LayoutInflater.from(context).inflate(R.layout.battery_module_node_item, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case 0:
                ModuleHeaderHolder header = (ModuleHeaderHolder) holder;
                header.moduleName.setText(info.getGroupTitleInfo());

                break;

            case 1:
                NodeTitleHolder titleHolder = (NodeTitleHolder) holder;
                titleHolder.titleLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                titleHolder.voltage.setVisibility(voltageMode ? View.VISIBLE : View.GONE);
                titleHolder.temp.setVisibility(voltageMode ? View.GONE : View.VISIBLE);

                break;

            case 2:
                NodeItemHolder nodeItemHolder = (NodeItemHolder) holder;
                // Value rows start after the header and the title, so position 2 reads list index
                // 0 and position 4 reads index 2.
                BatteryValueInfo data = info.getBatteryInfoList().get(position - 2);
                // A rang_sta of 1 colors the name and value red; any other value colors them
                // black.
                int color = data.getRang_sta() == 1 ? context.getResources().getColor(R.color.red_500) : context.getResources().getColor(com.calleza.cybersdk.R.color.black);
                bindText(nodeItemHolder.name, data.getBatteryName(), color);
                bindText(nodeItemHolder.voltage, data.getValueAndUnit(), color);
                // Both columns get the same value-and-unit text; only the visibility settings
                // below decide which one is seen.
                bindText(nodeItemHolder.temp, data.getValueAndUnit(), color);
                nodeItemHolder.voltage.setVisibility(voltageMode ? View.VISIBLE : View.GONE);
                nodeItemHolder.temp.setVisibility(voltageMode ? View.GONE : View.VISIBLE);
                nodeItemHolder.tableLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);

                break;
        }
    }


    /**
     * Hides the view when the text is null or empty, so no blank cell is shown; the color is
     * applied only when text is shown.
     */
    public final void bindText(TextView textView, String text, int color) {
        if(TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            textView.setTextColor(color);
        }
    }


    public final class ModuleHeaderHolder extends RecyclerView.ViewHolder {
        public TextView moduleName;
        public ImageView arrow;

        public ModuleHeaderHolder(View itemView) {
            super(itemView);
            moduleName = itemView.findViewById(R.id.tv_module_name);
            arrow = itemView.findViewById(R.id.image_arrow);
            // The starting icon follows the flag at the moment the holder is created; later
            // changes come from the click handler below.
            arrow.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_up);
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Flipping the adapter-wide flag changes getItemCount, so notifyDataSetChanged
                    // is needed for the title and value rows to be added or removed.
                    expanded = !expanded;
                    arrow.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_up);
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }



    public final class NodeTitleHolder extends RecyclerView.ViewHolder {
        public TextView voltage;
        public TextView temp;
        public LinearLayout titleLayout;

        public NodeTitleHolder(View itemView) {
            super(itemView);
            voltage = itemView.findViewById(R.id.node_voltage);
            temp = itemView.findViewById(R.id.node_temp);
            titleLayout = itemView.findViewById(R.id.lin_title);
        }
    }



    public final class NodeItemHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView voltage;
        public TextView temp;
        public LinearLayout tableLayout;

         public NodeItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_module_name);
            voltage = itemView.findViewById(R.id.item_vol_value);
            temp = itemView.findViewById(R.id.item_temp_value);
            tableLayout = itemView.findViewById(R.id.ll_table_list);
        }
    }

}
