package si;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;

import app.diagnose.ui.AitEquipmentFragment;

/** Stand-in for the AIT device list: one checkable row per serial number bound to the account. */
public class SerialNumberAdapter extends BaseAdapter {
    public final Context context;
    public AitEquipmentFragment aitSelectListener;

    public SerialNumberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return aitSelectListener == null ? 0 : aitSelectListener.serialNumbers.size();
    }

    @Override
    public AitSerialNumberBean getItem(int position) {
        return aitSelectListener.serialNumbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(context);
        AitSerialNumberBean item = getItem(position);
        row.setText(item.getSerial_number());
        row.setCheckMarkDrawable(item.isCheck() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        return row;
    }
}
