/*
 * Lists freeze records as read-only rows, each showing a bean's title, content, status and system
 * ID in four text views. The list is assigned from outside; a null list gives zero rows, so the
 * framework then never asks for a row view.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431.diag.R;

import java.util.List;

public final class FreezeRecordAdapter extends BaseAdapter {
    public List<EP_FreezeBean> freezeList;
    public FreezeViewHolder holder;
    public LayoutInflater inflater;

    public FreezeRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取数据集大小
     */
    @Override
    public int getCount() {
        if (freezeList == null) {
            return 0;
        }
        return freezeList.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list treats none of them as selectable or
        // clickable.
        return false;
    }

    /**
     * 获取索引位置数据
     *
     * @param position 索引位置
     */
    @Override
    public Object getItem(int position) {
        if (freezeList == null) {
            // Returns null instead of indexing when no list has been set.
            return null;
        }
        return freezeList.get(position);
    }

    /**
     * 获取索引位置ID
     *
     * @param position 索引位置
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the list supplies the row's layout parameters; the
            // holder goes into the view tag so recycled rows skip the four lookups.
            convertView = inflater.inflate(R.layout.item_austra_freeze_records, null);
            holder = new FreezeViewHolder();
            holder.titleView = convertView.findViewById(R.id.title);
            holder.contentView = convertView.findViewById(R.id.context);
            holder.statusView = convertView.findViewById(R.id.status);
            holder.sysIdView = convertView.findViewById(R.id.sysID);
            convertView.setTag(holder);
        } else {
            holder = (FreezeViewHolder) convertView.getTag();
        }
        // Only reached for positions below getCount, so freezeList is set here.
        EP_FreezeBean data = freezeList.get(position);
        holder.titleView.setText(data.getTitle());
        holder.contentView.setText(data.getContext());
        holder.statusView.setText(data.getStatus());
        holder.sysIdView.setText(data.getSysID());
        return convertView;
    }

    public final class FreezeViewHolder {
        public TextView titleView, statusView, sysIdView, contentView;
    }
}
