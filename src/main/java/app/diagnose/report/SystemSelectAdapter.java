/*
 * Binds a list of SystemItem objects to rows that show each item's type and value. A compact or a
 * regular row layout is chosen in the constructor from GDApplication.useListLayout. getView reuses
 * row views through a holder kept in the view tag and attaches new click listeners on every bind.
 * compactLayout is read only when a new row is inflated, so changing it later affects newly
 * created rows only.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import calibration.SystemItem;

/**
 * Rows of system type and value. Taps on the row or on the value are forwarded to
 * onItemClickListener, if one is set.
 */
public final class SystemSelectAdapter extends BaseAdapter {
    public Context context;
    public List<SystemItem> dataList;
    public LayoutInflater inflater;
    public boolean compactLayout = false;
    public AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Points to the holder of the last row bound; only getView reads or sets it.
     */
    public SystemItemHolder holder;

    public SystemSelectAdapter(Context context, List<SystemItem> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);

        String[] appSplit = AppUtils.entries;
        View netSplit = NetworkUtils.view;
        compactLayout =  GDApplication.useListLayout;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if(convertView == null) {
            holder = new SystemItemHolder();
            convertView = inflater.inflate(compactLayout ? R.layout.adas_system_select_list_item : R.layout.adas_system_select_item, parent, false);
            holder.title = convertView.findViewById(R.id.tv_system_title);
            holder.value = convertView.findViewById(R.id.tv_system_value);
            convertView.setTag(holder);
        } else {
            holder = (SystemItemHolder) convertView.getTag();
        }

        SystemItem item = dataList.get(position);
        holder.title.setText(item.getType());
        holder.value.setText(item.getValue());

        // White value text is applied only when the global flag is set; otherwise the text color
        // comes from the layout.
        if(GDApplication.useWhiteValueText) {
            holder.value.setTextColor(ContextCompat.getColor(context, com.calleza.cybersdk.R.color.white));
        }

        // The listener is replaced on each bind so that its captured position matches the row the
        // view now shows; a reused view would otherwise report the position it had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    // Both the position and id arguments carry the position, which matches
                    // getItemId. The parent is cast to AdapterView, so the adapter has to sit in
                    // one for this call to succeed.
                    onItemClickListener.onItemClick((AdapterView<?>) parent, v, position, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The value view gets its own listener, so a tap on it also reaches onItemClickListener,
        // with v being the value view.
        holder.value.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick((AdapterView<?>) parent, v, position, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
    }


    public final class SystemItemHolder {
        public TextView title;
        public TextView value;
    }
}
