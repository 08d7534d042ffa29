/*
 * Lists the shared config's servers with a checkbox, a name and an average delay per row, and
 * tracks one selected position, with -1 meaning none. The checkbox and click listeners read the
 * row index from the view tag set in getView, update the selection and redraw the list. The server
 * list is read from the shared config at construction, and it can be replaced from outside before
 * calling notifyDataSetChanged.
 */
package diag.connect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import link.BaseFragment2;
import link.ComposeCanvas;

public final class ServerListAdapter extends BaseAdapter {
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public View.OnClickListener clickListener;
    public LayoutInflater inflater;
    public int selectedPosition;
    public ArrayList<BaseFragment2> servers;
    public ServerItemHolder holder;
    @Override
    public final int getCount() {
        return servers == null ? 0 : servers.size();
    }
    @Override
    public final Object getItem(int index) {
        return null;
    }
    @Override
    public final long getItemId(int index) {
        return 0L;
    }
    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        View view;
        // Reuses the holder stored in the recycled view's tag, so the three child views are looked
        // up only when a row is first inflated.
        if (convertView == null) {
            holder = new ServerItemHolder();
            view = inflater.inflate(R.layout.item_server_info, null);
            holder.checkBox = view.findViewById(R.id.select_checkbox);
            holder.nameView = view.findViewById(R.id.service_name);
            holder.speedView = view.findViewById(R.id.tv_speed);
            view.setTag(holder);
        } else {
            holder = (ServerItemHolder) convertView.getTag();
            view = convertView;
        }
        // Tags carry the row index so the shared listeners know which server a view belongs to.
        // They are reset on each bind because recycled views move between rows.
        holder.checkBox.setTag(index);
        holder.checkBox.setOnCheckedChangeListener(checkedListener);
        if (selectedPosition == index) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.nameView.setText(servers.get(index).name);
        holder.nameView.setTag(index);
        holder.nameView.setOnClickListener(clickListener);
        // Shows the mean of both delays when the second one is positive; for example, 40 and 60 ms
        // give (40 + 60) / 2 = 50 ms. Otherwise the first delay is shown alone.
        long speed = servers.get(index).firstDelay;
        if (servers.get(index).secondDelay > 0) {
            speed = (speed + servers.get(index).secondDelay) / 2L;
        }
        holder.speedView.setText(speed + " ms");
        holder.speedView.setTag(index);
        holder.speedView.setOnClickListener(clickListener);
        return view;
    }
    public ServerListAdapter(Context context) {
        selectedPosition = 0;
        inflater = LayoutInflater.from(context);
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                int position = (Integer) button.getTag();
                if (isChecked) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                } else if (selectedPosition == position) {
                    selectedPosition = -1;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        };
        clickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // clicking the selected entry again clears the selection
                selectedPosition = selectedPosition == position ? -1 : position;
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        servers = ComposeCanvas.getInstance().serverList;
    }
    public final class ServerItemHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView speedView;
    }
}
