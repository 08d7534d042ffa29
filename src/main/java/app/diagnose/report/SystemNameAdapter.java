/*
 * Lists the system names of a multi-system scan in a ListView, with each row pairing a name and a
 * scan-state label. Rows are inflated once and then reused through a holder stored as the view's
 * tag. Only the first row's state depends on the scanning flag.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * 多系统扫描Adapter
 */
public final class SystemNameAdapter extends BaseAdapter {
    /**
     * 适配的数据
     */
    public ArrayList<String> systemNames;
    /**
     * 为 false 时第一项显示扫描中
     */
    public boolean scanning;
    public Context context;

    public SystemNameAdapter(ArrayList<String> systemNames, Context context) {
        super();
        this.systemNames = systemNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly, so they rely
        // on it being set whenever the count is nonzero.
        return systemNames == null ? 0 : systemNames.size();
    }

    @Override
    public Object getItem(int position) {
        return systemNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_system_name, parent, false);
            holder = new ItemHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_system_name);
            holder.stateView = (TextView) view.findViewById(R.id.tv_system_state);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder in its tag, so the findViewById lookups
            // are skipped.
            holder = (ItemHolder) view.getTag();
        }
        holder.nameView.setText(systemNames.get(position));
        //第一项未完成时显示扫描中，其余显示扫描完成
        if (position == 0 && !scanning) {
            holder.stateView.setText(R.string.scanning);
        } else {
            // Every row after the first always reads as completed, whatever the flag says.
            holder.stateView.setText(R.string.scan_completed);
        }
        return view;
    }

    public final class ItemHolder {
        public TextView nameView;
        public TextView stateView;
    }
}
