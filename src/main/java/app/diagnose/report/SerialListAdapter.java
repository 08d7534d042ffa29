/*
 * Lists encode frames as serial-number and value pairs and highlights the selected value. Clicking
 * a value selects its row, redraws the list and opens a non-cancelable input dialog prefilled with
 * that value. Submitting pads the input to at least two characters, writes it into the frame,
 * redraws, and reports the position and value through selectionCallback; confirming only reports
 * the position. items and selectionCallback are set from outside, and a null items list shows as
 * empty.
 */
package app.diagnose.report;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.VmEncodeFragment;
import app.util2.CoreUtils;
import app.dialog.InputDialog;
import bean.EncodeFrameBean;

import java.util.List;

public final class SerialListAdapter extends BaseAdapter {
    public Context context;
    public List<EncodeFrameBean> items;
    public LayoutInflater inflater;
    /**
     * -1 means no row is highlighted.
     */
    public int selectedPosition = -1;
    /**
     * May be null; each dialog callback checks it before use.
     */
    public VmEncodeFragment.EncodeCallback selectionCallback;// 选中条目回调

    public SerialItemHolder holder = null;

    public final class SerialItemHolder {
        public TextView serialNoView;
        public TextView serialValueView;
    }

    public SerialListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Only records the index; the caller has to call notifyDataSetChanged to redraw.
     */
    public final void setSelection(int position) {
        CoreUtils.logDebug("yhx", "setSelection positon=" + position);
        selectedPosition = position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new SerialItemHolder();
            // Inflated without a parent, so the layout params on the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_gridlist_encode_frame, null);
            holder.serialNoView = (TextView) convertView.findViewById(R.id.serial_no);
            holder.serialValueView = convertView.findViewById(R.id.serial_value);
            convertView.setTag(holder);
        } else {
            holder = (SerialItemHolder) convertView.getTag();
        }
        // items is non-null here, since getCount returns 0 when it is null and no row is bound.
        final EncodeFrameBean frameBean = items.get(position);
        holder.serialNoView.setText(frameBean.getSerialNo());
        holder.serialValueView.setText(frameBean.getValue());
        // Both branches set the background and text colour so a recycled row never keeps a stale
        // highlight.
        if (selectedPosition == position) {
            holder.serialValueView.setBackgroundResource(DeviceUtils.resolveAttrResId(context, R.attr.diag_ds_value_change_unit_bg));
            holder.serialValueView.setTextColor(Color.WHITE);
        } else {
            holder.serialValueView.setBackgroundResource(R.drawable.bg_vmencode_serialvalue);// 需要背景颜色变化
            holder.serialValueView.setTextColor(context.getResources().getColor(com.calleza.cybersdk.R.color.black));
        }
        // A new listener per bind ties the click to this row's position and frame.
        holder.serialValueView.setOnClickListener(new SerialClickListener(this, position, frameBean));
        return convertView;
    }

    public final class SerialClickListener implements View.OnClickListener {
        public final SerialListAdapter adapter;
        public final int position;
        public final EncodeFrameBean frameBean;

        public SerialClickListener(SerialListAdapter adapter, int position, EncodeFrameBean frameBean) {
            this.adapter = adapter;
            this.position = position;
            this.frameBean = frameBean;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            adapter.setSelection(position);
            adapter.notifyDataSetChanged();
            // The dialog title is the edit label, the input starts with the current value, and the
            // last argument labels the serial number, such as the serial label, a space, then the
            // number.
            SerialInputDialog inputDialog = new SerialInputDialog(this, adapter.context, adapter.context.getString(R.string.edit), frameBean.getValue(), new StringBuilder().append(adapter.context.getString(R.string.str_serilno)).append(" ").append(frameBean.getSerialNo()).toString());
            inputDialog.setCancelable(false);
            inputDialog.showDefault();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public final class SerialInputDialog extends InputDialog {
            public final SerialClickListener clickListener;

            public SerialInputDialog(SerialClickListener clickListener, Context context, String title, String value, String serialNo) {
                super(context, title, value, serialNo);
                this.clickListener = clickListener;
            }

            @Override
            public final void onSubmit(String input) {
                // Left-pads with zeros: "5" becomes "05" and an empty input becomes "00"; inputs
                // of two or more characters are kept as they are.
                while (input.length() < 2) {
                    input = "0" + input;
                }
                // Changes the frame inside the shared items list, so the new value shows on the
                // next redraw.
                frameBean.setValue(input);
                adapter.notifyDataSetChanged();
                if (adapter.selectionCallback != null) {
                    adapter.selectionCallback.callbackRefreshEncode(position, input);
                }
            }

            @Override
            public final void onConfirm(String input) {
                // Confirming does not change the frame; it only reports the position.
                if (adapter.selectionCallback != null) {
                    adapter.selectionCallback.callbackRefreshBitValues(position);
                }
            }
        }
    }
}
