/*
 * List adapter that renders each CanConfigModel as one text line: a direction prefix, an 8-digit
 * uppercase hex CAN ID, then the data bytes as two-digit uppercase hex. Rows reuse inflated views
 * through a ViewHolder kept in the view tag.
 */
package app.can.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;

import app.can.CanConfigModel;

import java.util.List;

/**
 * Receive data adapter
 */
public final class ReceiveDataAdapter extends BaseAdapter {
    /**
     * A null list gives a count of 0 rather than failing.
     */
    public List<CanConfigModel> items;
    public Context context;

    public final class ViewHolder {
        public TextView textView;
    }

    public ReceiveDataAdapter(Context context, List<CanConfigModel> list) {
        this.context = context;
        this.items = list;
    }

    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Returns null for a null or empty list; otherwise idx must be within the list.
     */
    public Object getItem(int idx) {
        if (this.items == null || this.items.size() == 0) {
            return null;
        }
        return this.items.get(idx);
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    public long getItemId(int idx) {
        return 0;
    }

    public View getView(int idx, View container, ViewGroup parent) {
        ViewHolder holder;
        // getView needs a non-null list and an idx in range, which holds when the list only asks
        // for positions below getCount.
        CanConfigModel item = this.items.get(idx);
        if (container == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, and the holder is stored as its tag so
            // recycled rows skip findViewById.
            container = LayoutInflater.from(this.context).inflate(R.layout.item_main_engine_receive_show_data, null, false);
            container.setTag(holder);
            holder.textView = (TextView) container.findViewById(R.id.tv_show_data);
        } else {
            holder = (ViewHolder) container.getTag();
        }

        // Receive rows show getReceiveData and all other rows show getSendData.
        byte[] dataBuf = item.isReceiveData() ? item.getReceiveData() : item.getSendData();

        /* format CAN ID */
        String canId = Integer.toHexString(item.getCanId()).toUpperCase();
        // For example, CAN ID 0x1A3 gives "1A3", five zeros are prepended to make "000001A3", and
        // IDs that already have 8 digits are left as they are.
        if (TextUtils.isEmpty(canId)) {
            canId = "00000000";
        } else if (canId.length() < 8) {
            canId = "00000000".substring(0, 8 - canId.length()) + canId;
        }

        StringBuilder displayText = new StringBuilder();
        displayText.append(item.isReceiveData() ? "Recv: " : "Send: ").append(canId).append("  ");

        for (byte aData : dataBuf) {
            String hex = ByteHexHelper.byteToHexString(aData);
            // A byte may come back as a single digit, so "A" is padded to "0A" to keep every byte
            // two characters wide.
            if (hex.length() == 1) {
                hex = "0".concat(hex);
            }
            displayText.append(" ").append(hex.toUpperCase());
        }

        holder.textView.setText(displayText.toString());
        return container;
    }


}
