/*
 * Lists serial numbers in a pull-to-refresh list with pulling disabled, each row showing the
 * number and a radio button for its check flag. Choosing an unchecked row makes it the only
 * checked entry, passes its serial number and the handler to AppUtils.selectSerialNo, and
 * dismisses the dialog. Choosing the already checked row only records tracking. The adapter holds
 * the same list object given to the constructor, so check flags change on the caller's SerialInfo
 * objects.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.location.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.bean.SerialInfo;

import java.util.List;

public final class SerialNoDialog extends BaseDialog {
    public Context context;
    public List<SerialInfo> serialNos;
    public View rootView = null;
    public PullToRefreshListView listView;
    public SerialNoAdapter adapter;

    @Override
    public final View getContentView() {
        return rootView;
    }

    public SerialNoDialog(Context context, List<SerialInfo> serialNos,
                          String title, Handler mhandler) {
        super(context);
        this.context = context;
        setTitle(title);
        this.serialNos = serialNos;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(com.renvenix.x431.diag.R.layout.sigle_listview, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are offset by one
                int k = position - 1;
                // For example, position 1 maps to k 0, the first serial; only a row that is not
                // yet checked triggers a selection.
                if (adapter.serialNos.get(k).isCheck() == false) {
                    adapter.serialNos.get(k).setCheck(true);
                    // Clearing every other flag keeps at most one entry checked, which the radio
                    // buttons then mirror.
                    for (int i = 0; i < adapter.serialNos.size(); i++) {
                        if (i != k) {
                            adapter.serialNos.get(i).setCheck(false);
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // The selection is handed off before dismiss(), using the dialog's stored
                    // context and mode 0.
                    AppUtils.selectSerialNo(adapter.serialNos.get(k).getSerial_no(), SerialNoDialog.this.context, mhandler, 0);
                    dismiss();
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });


        // The adapter is created after the click listener is set; the listener reads the adapter
        // field only when a row is tapped.
        adapter = new SerialNoAdapter(SerialNoDialog.this.context, SerialNoDialog.this.serialNos);
        listView.setAdapter(adapter);


    }

    /**
     * Calls refreshLayout only after super.show() has run, so it applies to the dialog once it is
     * showing.
     */
    @Override
    public final void show() {
        super.show();
        refreshLayout();
    }

    /**
     * Reached through onConfigChange, which ConfigChangeForwarder calls, so a configuration change
     * re-runs the same refreshLayout as show().
     */
    @Override
    public final void onConfigChange(Configuration newConfig) {
        refreshLayout();
    }

    public final class SerialNoAdapter extends BaseAdapter {

        public ViewHolder holder;
        public List<SerialInfo> serialNos;
        public LayoutInflater inflater;

        public SerialNoAdapter(Context context, List<SerialInfo> serialNos) {
            inflater = LayoutInflater.from(context);
            this.serialNos = serialNos;
        }


        @Override
        public final int getCount() {
            // A null list yields zero rows, though getItem and getView assume a non-null list.
            return serialNos == null ? 0 : serialNos.size();
        }

        @Override
        public final Object getItem(int position) {
            return serialNos.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated and their views cached in a holder tag; recycled rows take the
            // holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(com.renvenix.x431.diag.R.layout.select_serial_no_item, null);
                holder.serialNoText = (TextView) convertView.findViewById(com.renvenix.x431.diag.R.id.serial_no);
                holder.checkBox = (RadioButton) convertView.findViewById(com.renvenix.x431.diag.R.id.check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            SerialInfo serialInfo = serialNos.get(position);
            holder.serialNoText.setText(serialInfo.getSerial_no());
            // The radio button mirrors the stored flag, so the notifyDataSetChanged after a click
            // redraws the new single selection.
            holder.checkBox.setChecked(serialInfo.isCheck());
            return convertView;
        }

        public final class ViewHolder {
            public TextView serialNoText;
            RadioButton checkBox;

        }

    }
}
